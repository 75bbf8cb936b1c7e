/*
 * Shows the launch screen, then opens MainActivity. onCreate sets analytics collection from the
 * stored tracking setting, picks a video or image splash from a string resource and starts
 * observing the view model's preload state. MainActivity can be started from two places: when the
 * preload state reports complete, and when the splash video finishes playing. Each launch carries
 * the launching intent's extras and then finishes this activity.
 */
package de.dorrito.Mall91

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorrito.core.di.ToothpickActivity
import com.dorrito.core.util.SettingsUtil
import com.dorrito.core.viewmodel.ViewModelInjector
import com.google.firebase.analytics.FirebaseAnalytics
import com.veldazo.di.DependencyInjector
import de.dorrito.Mall91.databinding.ActivitySplashScreenBinding
import de.dorrito.Mall91.viewmodel.SplashScreenViewModel
import de.dorrito.Mall91.viewmodel.isComplete
import javax.inject.Inject
import timber.log.Timber

class SplashScreenActivity : ToothpickActivity() {

    private lateinit var binding: ActivitySplashScreenBinding

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    @Inject
    lateinit var settingsUtil: SettingsUtil

    private val viewModelInjector = ViewModelInjector()

    /**
     * ViewModelProvider caches the view model per activity, so each read of this getter returns
     * the same SplashScreenViewModel instead of building a new one.
     */
    val viewModel: SplashScreenViewModel
        get() = ViewModelProvider(this, viewModelInjector.viewModelFactory).get(SplashScreenViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Analytics collection follows the stored tracking choice before the screen name is reported.
        firebaseAnalytics.setAnalyticsCollectionEnabled(settingsUtil.allowTrackingValue)
        firebaseAnalytics.setCurrentScreen(this, "Splash screen",null)

        displayUi()

        observeLoad()
    }

    private fun displayUi() {
        // String.toBoolean is true only for "true", ignoring case; any other resource text, such
        // as "yes", selects the image splash.
        if(getString(R.string.has_video_splash).toBoolean()) showVideoSplashScreen()
        else showImageSplashScreen()
    }

    private fun observeLoad() {
        viewModel.isAppContentPreLoaded.observe(this, Observer { state ->
            if (state!!.isComplete()) {
                Timber.d("splash all loaded, opening main activity")
                showMainActivity()
            } else {
                Timber.d("splash not all loaded")
            }
        })
    }

    /**
     * Shows the video splash screen and opens the main activity once the video has finished.
     */
    private fun showVideoSplashScreen() {
        binding.splashVideo.visibility = View.VISIBLE
        binding.splashImage.visibility = View.GONE

        // Builds an android.resource URI from the package name and the raw resource id, which
        // VideoView can play directly.
        val uri = Uri.parse("android.resource://$packageName/${R.raw.splashscreen_video}")
        binding.splashVideo.apply {
            setVideoURI(uri)
            // The listener is set before start() so that the end of the video is not missed.
            setOnCompletionListener {
                showMainActivity()
            }
            start()
        }
    }

    private fun showImageSplashScreen() {
        binding.splashVideo.visibility = View.GONE
        binding.splashImage.visibility = View.VISIBLE
    }

    override fun injectActivityModules() {
        super.injectActivityModules()
        // This call fills the @Inject fields firebaseAnalytics and settingsUtil for this
        // activity's scope.
        DependencyInjector.injectObject(this, scope)
    }

    private fun showMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // A notification opens the launcher: its payload extras go on to MainActivity.
        getIntent().extras?.let { intent.putExtras(it) }
        startActivity(intent)
        // Finishing removes the splash from the back stack, so pressing Back in MainActivity does
        // not return here.
        finish()
    }
}
