/*
 * Maps each salutation option to the title text that is displayed.
 */
package com.dorrito.profile.myprofile

enum class SalutationType(val salutation: String) {
    MS("Ms."), MR("Mr."), MX("Mx.")
}
