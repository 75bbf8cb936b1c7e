package com.veldazo.logging

import com.veldazo.annotations.AppId
import javax.inject.Inject
import retrofit2.HttpException

/**
 * A utility class for decorating a [Throwable]'s stack trace.
 * It looks up the relevant info - the exception generation class,
 * the line number where the error took place, the error code for responses -
 * and adds those data into the top level stack trace
 * of a newly generated exception.
 */
internal class ErrorStackTraceDecorator @Inject constructor(
    @AppId private val appId: String
) {

    /**
     * A function that accepts a [Throwable] and a [mainStackTrace]
     * and tries to decorate the class's stack trace with generated
     * info.
     * @return a new [Throwable] carrying the given stack trace with a generated top element
     */
    fun decorate(throwable: Throwable, mainStackTrace: Array<StackTraceElement>): Throwable {
        return modifyThrowableRootCause(throwable, mainStackTrace, null)
    }

    /**
     * See the previous function, but this one uses the given class's
     * names to modify the stack trace.
     * @return a new [Throwable] carrying the given stack trace with a generated top element
     */
    fun decorate(throwable: Throwable, parentClass: Class<*>): Throwable {
        return modifyThrowableRootCause(throwable, null, parentClass)
    }

    private fun modifyThrowableRootCause(
        throwable: Throwable,
        mainStackTrace: Array<StackTraceElement>?,
        parentClass: Class<*>?
    ): Throwable {
        val classData = getClassData(mainStackTrace, parentClass)
        val issueName = getIssueName(throwable, classData.getFormattedClassName())
        // Every "." is stripped, whether it comes from the message or from the method fallback. A
        // message of "Timeout after 3.5s" therefore becomes "Timeout after 35s".
        val desc = (throwable.localizedMessage ?: "| Method: ${classData.methodName}")
            .replace(POINT, EMPTY_STRING)

        val newThrowable = Throwable("Generated Stack Trace: $issueName$desc")
        return buildStackTrace(
            throwable = throwable,
            rootThrowable = newThrowable,
            topStackTrace = StackTraceElement(issueName, desc, classData.className, -1)
        )
    }

    private fun getIssueName(throwable: Throwable, className: String): String {
        return buildString {
            append(className)
            append(SEPARATOR)
            // For an HttpException this yields, for example, "MainActivity-HttpException-Error
            // Code:404".
            append(throwable::class.java.simpleName)
            when (throwable) {
                is HttpException -> {
                    append(SEPARATOR).append("Error Code:").append(throwable.code())
                }
                is ApiException -> {
                    append(SEPARATOR).append("Error Code:").append(throwable.errorCode)
                }
                else -> Unit
            }
        }
    }

    private fun getClassData(
        mainStackTrace: Array<StackTraceElement>?,
        parentClass: Class<*>?
    ): StackData {
        // A given parentClass takes priority over mainStackTrace. No method name is known on this
        // path, so it stays empty.
        return if (parentClass != null) {
            val simpleClass = parentClass.simpleName
            val canonicalClass = parentClass.canonicalName
            StackData(simpleClass, canonicalClass, EMPTY_STRING)
        } else getClassData(mainStackTrace)
    }

    private fun buildStackTrace(
        throwable: Throwable,
        rootThrowable: Throwable,
        topStackTrace: StackTraceElement
    ): Throwable {
        val throwableStackTrace = throwable.stackTrace
        // The generated element goes first so the reported top frame carries the issue name. The
        // original throwable's frames follow in their own order, so the combined trace is one
        // element longer than the source.
        rootThrowable.stackTrace = mutableListOf(topStackTrace)
            .apply { addAll(throwableStackTrace) }
            .toTypedArray()

        return rootThrowable
    }

    /**
     * Walks the trace from the top and counts only elements whose class name contains appId. The
     * first such match is skipped and the second supplies the data. If fewer than two match, or
     * elements is null, an empty StackData is returned.
     */
    private fun getClassData(elements: Array<StackTraceElement>?): StackData {
        if (elements == null) return StackData()
        var count = 0
        elements.forEach {
            if (count <= 1) {
                val className = it.className
                if (isLocalStackElement(className)) {
                    // The first element belonging to the app is skipped; the second one is used.
                    if (count++ < 1) return@forEach
                    val classInfo = getClassInfo(it, className)
                    val method = it.methodName
                    return StackData(classInfo, className, method)
                }
            }
        }
        return StackData()
    }

    /**
     * A plain substring test: any class name that contains appId anywhere counts as local.
     */
    private fun isLocalStackElement(className: String): Boolean {
        return className.contains(appId)
    }

    private fun getClassInfo(stackTraceElement: StackTraceElement, classCanonicalName: String): String {
        var classInfo: String
        val fileName = stackTraceElement.fileName
        var simpleClassName: String
        try {
            // Class.forName can throw ClassNotFoundException, and in that case the file name is
            // used. If the file name is also null, the qualified name is used with its dots
            // removed.
            simpleClassName = Class.forName(classCanonicalName).simpleName
        } catch (ex: ClassNotFoundException) {
            simpleClassName = fileName ?: classCanonicalName
            simpleClassName = simpleClassName.replace(POINT, EMPTY_STRING)
        }
        val method = stackTraceElement.methodName
        classInfo = buildString {
            append(simpleClassName).append("-Line:").append(stackTraceElement.lineNumber)
        }
        // The method suffix is added only when the method name is non-empty.
        if (method.isNullOrEmpty().not()) classInfo = "$classInfo-Method:$method"
        return classInfo
    }

    companion object {
        private const val EMPTY_STRING = ""
        const val SEPARATOR = '-'
        const val POINT = "."
    }
}
