package de.dorrito.Mall91

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dorrito.home.HomeScreenFragment
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app the way the launcher does and shows what it shows: the host's part only.
 * Not a test (surefire does not pick it by default); run it with
 * `mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 * Starts the backend stand-in, the splash, follows to MainActivity, waits for the bottom tabs and
 * the home content, saves target/screens/start.png and prints the title and the tab labels.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h869dp-xhdpi")
class StartApp {

    @After
    fun tearDown() = AppTestSupport.reset()

    @Test
    fun start() {
        val main = AppTestSupport.startApp().get()
        val bar = AppTestSupport.waitForTabs(main)
        // The bar is shown a second after its tabs are built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        AppTestSupport.waitFor("the home content") { homeView(main)?.let(::homeLoaded) == true }
        // A failed wait for the icons is caught, so the screenshot is still taken and the output
        // only notes the missing icons.
        val icons = runCatching {
            AppTestSupport.waitFor("the tab icons", 10_000) {
                (0 until bar.menu.size()).all { bar.menu.getItem(it).icon != null }
            }
        }.isSuccess
        val file = screenshot(main.window.decorView)

        val home = homeView(main)!!
        val title = home.findViewById<TextView>(com.dorrito.core.R.id.title)?.text
        val tabs = (0 until bar.menu.size()).map { bar.menu.getItem(it).title }
        println("Screen: MainActivity, home (HomeScreenFragment)")
        // Falls back to the action bar title when the home view has no title view.
        println("Title: ${title ?: main.supportActionBar?.title}")
        println("Bottom tabs: ${tabs.joinToString(" | ")}" + if (icons) "" else " (icons not loaded)")
        println("Screenshot: ${file.absolutePath}")
    }

    /**
     * Null while the current fragment is not the home screen.
     */
    private fun homeView(main: MainActivity): View? = (AppTestSupport.currentFragment(main) as? HomeScreenFragment)?.view

    /**
     * A width above zero also means the view has been laid out, so the screenshot does not draw an
     * empty window.
     */
    private fun homeLoaded(view: View): Boolean =
        view.findViewById<View>(com.dorrito.home.R.id.progressBar)?.visibility == View.GONE && view.width > 0

    private fun screenshot(root: View): File {
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/start.png")
        // Creates target/screens on a clean checkout; the path always has a parent.
        file.parentFile.mkdirs()
        // PNG is lossless, so the quality of 100 has no effect.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
