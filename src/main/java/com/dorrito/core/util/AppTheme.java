package com.dorrito.core.util;

import android.app.Application;
import android.content.res.ColorStateList;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.dorrito.core.R;
import com.dorrito.headerfooter.model.HeaderFooterUiModel;

import java.util.Arrays;
import java.util.Observable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The colours and fonts of the centre, pushed by the header/footer API (web styles) and kept in
 * {@link ThemeSettingsPreferences} for the next start. Observers are notified when an update
 * changes them. Written in Java so that Kotlin callers can use both the property and the getter
 * form.
 * <p>
 * The communication group picks the bars: {@link #WHITE_BARS_GROUP} gives white bars with
 * primary-coloured text, any other group bars in the primary colour. The communication line picks
 * the screen background: 0 is white, any other line light grey.
 */
@Singleton
public class AppTheme extends Observable {

    /**
     * Every other group value, including 0, gives bars in the primary colour.
     */
    static final int WHITE_BARS_GROUP = 1;

    /**
     * Math.round(255 * 0.6f) is 153 (0x99), the alpha given to inactive text.
     */
    private static final float INACTIVE_ALPHA = 0.6f;
    /**
     * 0xCC is 204 of 255, exactly 80% opaque.
     */
    private static final int BOTTOM_LAYER_ALPHA = 0xCC;

    private final ThemeSettingsPreferences preferences;
    /**
     * These are resolved once in the constructor and never read again.
     */
    private final int white;
    private final int lightBackground;

    private int colorPrimary;
    private int colorSecondary;
    private int communicationGroup;
    private int communicationLine;
    private String headlineWebFont;
    private String bodyWebFont;

    private int colorTitleBar;
    private int colorText;
    private int colorBackground;
    private ColorStateList colorStateList;
    private ColorStateList bottomColorStateList;
    private ColorStateList tabColorStateList;

    @Inject
    public AppTheme(Application application, ThemeSettingsPreferences preferences) {
        this.preferences = preferences;
        white = ContextCompat.getColor(application, R.color.white);
        lightBackground = ContextCompat.getColor(application, R.color.bright_grey);
        // The stored values come first, so the last known theme shows before the API answers.
        colorPrimary = preferences.getPrimaryColor();
        colorSecondary = preferences.getSecondaryColor();
        communicationGroup = preferences.getCommunicationGroup();
        communicationLine = preferences.getCommunicationLine();
        headlineWebFont = preferences.getHeadlineWebFont();
        bodyWebFont = preferences.getBodyWebFont();
        // This must run after every field above is set, because it reads them all.
        deriveColors();
    }

    /**
     * Takes over the theme of the header/footer API, stores it and notifies the observers if
     * anything changed.
     */
    public void update(@NonNull HeaderFooterUiModel.Theme theme) {
        // This snapshot is taken before any field is overwritten, so it can tell whether the
        // update changed anything.
        Object[] before = state();
        colorPrimary = theme.getColorPrimary();
        colorSecondary = theme.getColorSecondary();
        communicationGroup = theme.getMainGroup();
        communicationLine = theme.getSubGroup();
        headlineWebFont = theme.getHeadlineWebFont();
        bodyWebFont = theme.getBodyWebFont();

        // The values are stored even when nothing changed.
        preferences.setPrimaryColor(colorPrimary);
        preferences.setSecondaryColor(colorSecondary);
        preferences.setCommunicationGroup(communicationGroup);
        preferences.setCommunicationLine(communicationLine);
        preferences.setHeadlineWebFont(headlineWebFont);
        preferences.setBodyWebFont(bodyWebFont);

        // Arrays.equals compares element by element with equals, so boxed ints and font names
        // compare by value and a null font equals null.
        if (!Arrays.equals(before, state())) {
            deriveColors();
            // Without setChanged, notifyObservers does nothing.
            setChanged();
            // Observers are called synchronously on the thread that called update.
            notifyObservers();
        }
    }

    private Object[] state() {
        return new Object[]{colorPrimary, colorSecondary, communicationGroup, communicationLine,
                headlineWebFont, bodyWebFont};
    }

    private void deriveColors() {
        // For example, group 1 gives white bars with primary-coloured text, and group 2 gives
        // primary bars with black or white text.
        colorTitleBar = communicationGroup == WHITE_BARS_GROUP ? white : colorPrimary;
        colorText = communicationGroup == WHITE_BARS_GROUP ? colorPrimary : readableOn(colorTitleBar);
        colorBackground = communicationLine == 0 ? white : lightBackground;
        // For example, black text 0xFF000000 becomes 0x99000000 when inactive.
        int inactiveText = ColorUtils.setAlphaComponent(colorText, Math.round(255 * INACTIVE_ALPHA));
        // The first matching state set wins, so pressed goes before selected and the empty set
        // comes last as the fallback.
        colorStateList = new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                new int[]{colorSecondary, colorSecondary, colorText});
        // The unchecked items fall through to the empty set and get the faded text colour.
        bottomColorStateList = new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{colorText, inactiveText});
        tabColorStateList = new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{colorText, inactiveText});
    }

    /**
     * Black or white, whichever reads better on the given background.
     */
    private static int readableOn(int background) {
        // Luminance runs from 0 (black) to 1 (white). White at 1.0 gets black text, and pure red
        // at about 0.21 gets white text.
        return ColorUtils.calculateLuminance(background) > 0.5 ? Color.BLACK : Color.WHITE;
    }

    public int getColorPrimary() {
        return colorPrimary;
    }

    /**
     * Background of the action bar, the bottom bar and the menu.
     */
    public int getColorTitleBar() {
        return colorTitleBar;
    }

    /**
     * Text on the title bar colour.
     */
    public int getColorText() {
        return colorText;
    }

    /**
     * This is the same as the text colour, so the back arrow matches the title.
     */
    public int getColorBackIcon() {
        return colorText;
    }

    public int getColorBackground() {
        return colorBackground;
    }

    /**
     * Headers and highlights inside the screens.
     */
    public int getColorHeader() {
        return colorSecondary;
    }

    /**
     * This is the same as the title bar colour.
     */
    public int getColorTabBar() {
        return colorTitleBar;
    }

    /**
     * Text and icons of the menu, on the title bar colour; pressed or selected in the secondary
     * colour.
     */
    @NonNull
    public ColorStateList getColorStateList() {
        return colorStateList;
    }

    /**
     * Items of the bottom bar: the checked one in the text colour, the others faded.
     */
    @NonNull
    public ColorStateList getBottomColorStateList() {
        return bottomColorStateList;
    }

    /**
     * Tab titles on the tab bar colour: the selected one in the text colour, the others faded.
     */
    @NonNull
    public ColorStateList getTabColorStateList() {
        return tabColorStateList;
    }

    public int getHomeScreenButtonsColor() {
        return colorPrimary;
    }

    /**
     * Text and icons on the home screen buttons.
     */
    public int getHomeScreenTextColor() {
        // Unlike the derived colours, this is computed on every call.
        return readableOn(colorPrimary);
    }

    /**
     * Links on the screen background.
     */
    public int getHomeScreenAlternateTextColor() {
        return colorPrimary;
    }

    /**
     * The layer under the texts of a tile, slightly see-through.
     */
    public int getEventsBottomLayerBgColor() {
        // This is computed on every call. For example, primary 0xFF3366CC becomes 0xCC3366CC.
        return ColorUtils.setAlphaComponent(colorPrimary, BOTTOM_LAYER_ALPHA);
    }

    @Nullable
    public String getHeadlineWebFont() {
        return headlineWebFont;
    }

    @Nullable
    public String getBodyWebFont() {
        return bodyWebFont;
    }
}
