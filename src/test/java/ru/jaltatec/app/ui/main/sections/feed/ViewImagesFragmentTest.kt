package ru.jaltatec.app.ui.main.sections.feed

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ru.jaltatec.app.R
import ru.jaltatec.app.ui.main.sections.feed.data.LinkWithDescription
import ru.jaltatec.app.ui.main.sections.feed.data.LinksWithDescriptionWrapper
import ru.jaltatec.app.ui.main.sections.feed.views.ViewImagesFragment
import ru.jaltatec.app.ui.main.sections.feed.views.ViewImagesFragmentArgs

/** J16: the images of a post open in a pager whose title tells which image is shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ViewImagesFragmentTest {

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = R.id.fragmentContainer })
        }
    }

    @Test
    fun pagerHoldsEveryImageAndTheTitleCountsThem() {
        val links = LinksWithDescriptionWrapper(listOf(
            LinkWithDescription("https://school.example/1.jpg", "Trip"),
            LinkWithDescription("https://school.example/2.jpg", "Museum")))
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = ViewImagesFragment().apply { arguments = ViewImagesFragmentArgs.Builder(links).build().toBundle() }

        activity.supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, fragment).commitNow()
        ShadowLooper.idleMainLooper()

        val pager = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(links.linksWithDescription, fragment.adapter.currentList)
        assertEquals(2, pager.adapter!!.itemCount)
        // Each image that comes into view puts its place in the title, counted from 1; one not in the pager clears it.
        fragment.onItemDisplayed(links.linksWithDescription[0])
        assertEquals("1 / 2", activity.title)
        fragment.onItemDisplayed(links.linksWithDescription[1])
        assertEquals("2 / 2", activity.title)
        fragment.onItemDisplayed(LinkWithDescription("https://school.example/other.jpg", ""))
        assertEquals("", activity.title)
    }
}
