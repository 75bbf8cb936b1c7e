package com.dorrito.profile.helpcontact

/** The help/FAQ page the web view loads */
data class HelpContactUiModel(val url: String?)
