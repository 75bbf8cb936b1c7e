/*
 * States rendered by LivePreviewFragment: start a named camera model, ask for permissions, or
 * denied.
 */
package de.dorrito.Mall91.livepreview

sealed class LivePreviewState {
    data class CreateStartSourceState(val name: String) : LivePreviewState()
    object RequestPermissionsState : LivePreviewState()
    object MissingPermissionsState : LivePreviewState()
}
