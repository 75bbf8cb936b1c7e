package com.veldazo.logging

/**
 * Where an error was raised: a readable description of the class (e.g. "MainActivity-Line:42"),
 * the qualified class name and the method.
 */
data class StackData(
    val classInfo: String = "",
    val className: String = "",
    val methodName: String = ""
) {
    /**
     * The class description, or the class name when there is none.
     */
    fun getFormattedClassName(): String = classInfo.ifEmpty { className }
}
