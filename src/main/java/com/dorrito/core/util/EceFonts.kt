/*
 * Turns a font name into a path under the app's fonts/ assets and serves that path in two ways. It
 * loads the path as a Typeface from the asset manager, or writes it into @font-face rules of an
 * HTML head for web content. Both ways share getFontPath, so a name maps to the same file natively
 * and in HTML.
 */
package com.dorrito.core.util

import android.app.Application
import android.graphics.Typeface
import java.util.Locale
import javax.inject.Inject

class EceFonts @Inject constructor(private val application: Application) {

    fun getFont(font: String?): Typeface {
        return Typeface.createFromAsset(application.assets, getFontPath(font))
    }

    /**
     * A null or empty name falls back to "Open Sans", which resolves to
     * fonts/OpenSans-Regular.ttf.
     */
    private fun getFontPath(font: String?): String {
        val fontName = if (font.isNullOrEmpty()) {
            "Open Sans"
        } else {
            font
        }
        // Names are uppercased with Locale.US, so matching ignores case and the device locale. For
        // example, "roboto bold" becomes "ROBOTO BOLD" and gives Roboto-Bold.ttf. Compound styles
        // have no inner space, as in "Roboto BlackItalic". An unknown name such as "Arial" falls
        // to else and gives Roboto-Regular.ttf.
        return when (fontName.uppercase(Locale.US)) {
            // Google fonts
            "MONTSERRAT" -> "fonts/Montserrat-Regular.ttf"
            "OPEN SANS" -> "fonts/OpenSans-Regular.ttf"
            // Roboto font
            "ROBOTO" -> "fonts/Roboto/Roboto-Regular.ttf"
            "ROBOTO ITALIC" -> "fonts/Roboto/Roboto-Italic.ttf"
            "ROBOTO BLACKITALIC" -> "fonts/Roboto/Roboto-BlackItalic.ttf"
            "ROBOTO BOLD" -> "fonts/Roboto/Roboto-Bold.ttf"
            "ROBOTO BLACK" -> "fonts/Roboto/Roboto-Black.ttf"
            "ROBOTO BOLDITALIC" -> "fonts/Roboto/Roboto-BoldItalic.ttf"
            "ROBOTO MEDIUM" -> "fonts/Roboto/Roboto-Medium.ttf"
            "ROBOTO MEDIUMITALIC" -> "fonts/Roboto/Roboto-MediumItalic.ttf"
            "ROBOTO THIN" -> "fonts/Roboto/Roboto-Thin.ttf"
            "ROBOTO THINITALIC" -> "fonts/Roboto/Roboto-ThinItalic.ttf"
            "ROBOTO LIGHT" -> "fonts/Roboto/Roboto-Light.ttf"
            "ROBOTO LIGHTITALIC" -> "fonts/Roboto/Roboto-LightItalic.ttf"
            else -> "fonts/Roboto/Roboto-Regular.ttf"
        }
    }

    fun getFontHeader(headlineWebFont: String?, bodyWebFont: String?): String {
        return "<html>\n" +
                "                <head>\n" +
                "                <meta name=\"viewport\" content=\"width=device-width\">\n" +
                "                <style type=\"text/css\">\n" +
                "                @font-face {  font-family: 'headlineWebFont';\n" +
                "                  font-style: normal;\n" +
                "                  font-weight: 400;\n" +
                "                  src: url( '" + this.getFontPath(headlineWebFont) + "')\n" +
                "                }" +
                "video {\n" +
                "                  width: 100%    !important;\n" +
                "                  height: auto   !important;\n" +
                "                }" +
                "@font-face {  font-family: 'bodyWebFont';\n" +
                "                  font-style: normal;\n" +
                "                  font-weight: 400;\n" +
                "                  src: url( '" + this.getFontPath(bodyWebFont) + "')\n" +
                "                } " +
                "h1,h2,h3,h4,h5,h6 {\n" +
                "                    font-family: 'headlineWebFont' ;\n" +
                "                 }\n" +
                "                body {  font-family: 'bodyWebFont';\n" +
                "                  line-height: 1.6;\n" +
                "                }</style>\n" +
                "                </head>"
    }
}
