/*
 * Shows a center name and image, driven by states from CenterImageViewModel. onCreateView inflates
 * the binding, applies the theme, starts the load and then observes uiState with the view
 * lifecycle. Loading shows the progress bar; error and loaded states hide it, and only the loaded
 * state fills the text and image.
 */
package com.dorrito.centerimage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.dorrito.centerimage.databinding.FragmentCenterImageBinding
import com.dorrito.core.BaseFragment
import com.dorrito.core.util.FragmentViewBindingDelegate
import com.dorrito.core.util.transformStringToFillRow
import com.dorrito.core.viewmodel.ViewModelInjector
import com.veldazo.kotlinextensions.loadImage

class CenterImageFragment : BaseFragment() {

    private val viewModelInjector = ViewModelInjector()
    private val bindingDelegate = FragmentViewBindingDelegate<FragmentCenterImageBinding>(this)
    private val binding by bindingDelegate

    /**
     * ViewModelProvider hands back the same instance for this fragment on every access, so this
     * getter makes no new model.
     */
    private val viewModel: CenterImageViewModel
        get() = ViewModelProvider(this, viewModelInjector.viewModelFactory)[CenterImageViewModel::class.java]

    companion object {
        @JvmStatic fun getInstance() = CenterImageFragment()
    }

    @Suppress("MagicNumber")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bindingDelegate.setBinding(FragmentCenterImageBinding.inflate(inflater, container, false))

        applyTheme()
        viewModel.loadContent()

        // Observing after loadContent still works because LiveData delivers its latest value to a
        // new observer.
        observeLoad()

        return binding.root
    }

    @Suppress("UseCheckOrError")
    private fun observeLoad() {
        viewModel.uiState.observe(viewLifecycleOwner) {
            render(it)
        }
    }

    private fun render(centerImageState: CenterImageState) =
        when(centerImageState){
            // Error only hides the spinner and leaves any earlier content as it was.
            CenterImageState.ErrorState -> binding.progressBarImage.visibility = View.GONE
            CenterImageState.LoadingState -> binding.progressBarImage.visibility = View.VISIBLE
            is CenterImageState.LoadDataState -> {
                binding.progressBarImage.visibility = View.GONE
                updateContent(centerImageState.uiModel)
            }
        }

    private fun updateContent(uiModel: CenterImageUiModel) = with(binding){
        // A null centerName sets the text to null.
        txtCenterName.text = uiModel.centerName?.transformStringToFillRow()
        imgCenter.loadImage(activity, uiModel.centerStageImage)
    }

}
