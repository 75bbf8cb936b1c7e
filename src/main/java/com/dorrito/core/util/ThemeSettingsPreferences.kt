/*
 * Stores theme choices in the private "theme.settings" SharedPreferences file, separate from
 * app.settings: two integer communication settings, headline and body web font names, and primary
 * and secondary colours. Each getter reads the file fresh, and each setter writes one key with
 * apply, so a value is seen in memory at once and saved in the background. Unset integers read as
 * 0, unset fonts as "", and unset colours fall back to colour resources.
 */
package com.dorrito.core.util

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.dorrito.core.R
import javax.inject.Inject

/**
 * Not scoped as a singleton, but every instance reads and writes the same file.
 */
class ThemeSettingsPreferences @Inject constructor(private val application: Application) {
    companion object{
        private const val FILENAME = "theme.settings"

        private const val COMMUNICATION_GROUP_KEY = "communication_group"
        private const val COMMUNICATION_LINE_KEY = "communication_line"
        private const val HEADLINE_FONT_KEY = "headline_font"
        private const val BODY_FONT_KEY = "body_font"
        private const val PRIMARY_COLOR_KEY = "primary_color"
        private const val SECONDARY_KEY = "secondary"
    }

    fun getCommunicationGroup() : Int{
        return getSharedPreference().getInt(COMMUNICATION_GROUP_KEY, 0)
    }
    fun setCommunicationGroup(value: Int) {
        val editor = getSharedPreference().edit()
        editor.putInt(COMMUNICATION_GROUP_KEY, value)
        editor.apply()
    }

    fun getCommunicationLine(): Int {
        return getSharedPreference().getInt(COMMUNICATION_LINE_KEY, 0)
    }
    fun setCommunicationLine(value: Int){
        val editor = getSharedPreference().edit()
        editor.putInt(COMMUNICATION_LINE_KEY, value)
        editor.apply()
    }
    fun getHeadlineWebFont() : String? {
        // The font setters accept null, and storing null removes the key, so this getter then
        // returns "" again.
        return getSharedPreference().getString(HEADLINE_FONT_KEY, "")
    }
    fun setHeadlineWebFont(value: String?){
        val editor = getSharedPreference().edit()
        editor.putString(HEADLINE_FONT_KEY, value)
        editor.apply()
    }
    fun getBodyWebFont() : String? {
        return getSharedPreference().getString(BODY_FONT_KEY, "")
    }
    fun setBodyWebFont(value: String?){
        val editor = getSharedPreference().edit()
        editor.putString(BODY_FONT_KEY, value)
        editor.apply()
    }
    /**
     * The colorPrimary resource is looked up on every call and used only when no colour has been
     * stored; a stored 0 is returned as it is.
     */
    fun getPrimaryColor() : Int{ return getSharedPreference().getInt(PRIMARY_COLOR_KEY, application.resources.getColor(R.color.colorPrimary))}

    fun setPrimaryColor(color: Int){
        val editor = getSharedPreference().edit()
        editor.putInt(PRIMARY_COLOR_KEY,color)
        editor.apply()
    }

    fun getSecondaryColor() : Int {
        return getSharedPreference().getInt(SECONDARY_KEY, application.resources.getColor(R.color.colorAccent))
    }

    fun setSecondaryColor(value: Int){
        val editor = getSharedPreference().edit()
        editor.putInt(SECONDARY_KEY, value)
        editor.apply()
    }

    private fun getSharedPreference(): SharedPreferences {
        return application.getSharedPreferences(FILENAME, Context.MODE_PRIVATE)
    }
}
