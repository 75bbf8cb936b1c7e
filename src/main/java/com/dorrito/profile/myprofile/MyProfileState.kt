/*
 * States the fragment renders: loaded profile, error, or loading.
 */
package com.dorrito.profile.myprofile

sealed class MyProfileState {
    data class DataLoaded(val uiModel: MyProfileUiModel) : MyProfileState()
    object Error : MyProfileState()
    object Loading : MyProfileState()
}
