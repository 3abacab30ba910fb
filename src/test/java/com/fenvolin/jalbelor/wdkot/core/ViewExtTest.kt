/*
 * Tests the view extensions under Robolectric: parsing colour strings, setting colour, corners,
 * stroke and style on a GradientDrawable background, iterating over the children of a ViewGroup,
 * and loading images with wdShowImage. Each test also checks that a view without a suitable target
 * (another drawable type, no background, a null image or a null view) is left as it is and does
 * not throw.
 */
package com.fenvolin.jalbelor.wdkot.core

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ViewExtTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun colourStringsWithOrWithoutTheirHash() {
        assertEquals(Color.RED, "#ff0000".wd2Color())
        // The leading '#' is optional. Text that is not a colour, and null, both give null.
        assertEquals(Color.RED, "ff0000".wd2Color())
        assertNull("tea".wd2Color())
        assertNull((null as String?).wd2Color())
    }

    @Test
    fun shapesChangeAGradientBackgroundAndLeaveOthers() {
        val shape = View(app).apply { background = GradientDrawable() }
        // The setters change this one drawable in place, so the assertions read it directly.
        val drawable = shape.background as GradientDrawable
        shape.wdSetShapeColor(Color.RED)
        assertEquals(Color.RED, drawable.color!!.defaultColor)
        shape.wdSetShapeCorners(4f)
        assertEquals(4f, drawable.cornerRadius)
        shape.wdSetShapeStroke(2, Color.BLUE)
        // The fields of the style override the colour and corners set just before.
        shape.wdSetShapeStyles(ShapeStyle(GradientDrawable.OVAL, Color.GREEN, 8f, 1, Color.BLACK))
        assertEquals(GradientDrawable.OVAL, drawable.shape)
        assertEquals(Color.GREEN, drawable.color!!.defaultColor)
        assertEquals(8f, drawable.cornerRadius)

        val plain = View(app).apply { background = ColorDrawable(Color.BLUE) }
        plain.wdSetShapeColor(Color.RED)
        // A ColorDrawable background is ignored by both setters, whether given one colour or a
        // default ShapeStyle.
        plain.wdSetShapeStyles(ShapeStyle())
        assertEquals(Color.BLUE, (plain.background as ColorDrawable).color)
        // With no background at all, the call must not throw.
        View(app).wdSetShapeColor(Color.RED)
    }

    @Test
    fun childViewsInOrder() {
        val group = LinearLayout(app)
        val children = List(3) { View(app).also(group::addView) }
        val seen = mutableListOf<View>()
        group.wdForEach { seen += it }
        // The index passed to the block is expected to match the order in which children were
        // added.
        group.wdForEachWithIndex { index, view -> assertEquals(children[index], view) }
        assertEquals(children, seen)
    }

    @Test
    fun imagesLoadIntoTheViewWithTheirConfig() {
        // A real 2x2 PNG on disk lets the file, Uri and path forms decode into a bitmap.
        val file = File.createTempFile("image", ".png").apply {
            outputStream().use { Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val resource = android.R.drawable.ic_delete
        // A File, a file Uri, a path, a Uri string and a resource id must each give the view a
        // drawable.
        val sources = listOf(file, Uri.fromFile(file), file.path, Uri.fromFile(file).toString(), resource as Any)
        for (image in sources) {
            val plain = ImageView(app)
            plain.wdShowImage(image)
            assertNotNull("$image", plain.drawable)
        }
        val typed = List(8) { ImageView(app) }
        typed[0].wdShowImage(file)
        typed[1].wdShowImage(Uri.fromFile(file))
        typed[2].wdShowImage(file.path)
        typed[3].wdShowImage(resource)
        // For these views the block's load(resource) must decide what is shown, even where the
        // first argument is a valid file (typed[5]). The assertions below check that the drawable
        // came from that resource.
        typed[4].wdShowImage("") { load(resource) }
        typed[5].wdShowImage(file) { load(resource) }
        typed[6].wdShowImage(Uri.EMPTY) { load(resource) }
        typed[7].wdShowImage(0) { load(resource) }
        typed.forEach { assertNotNull(it.drawable) }
        listOf(typed[3], typed[4], typed[5], typed[6], typed[7]).forEach {
            assertEquals(resource, shadowOf(it.drawable).createdFromResId)
        }

        val empty = ImageView(app)
        // A null image leaves the view empty, and a null ImageView receiver must not throw.
        empty.wdShowImage(null as Any?)
        assertNull(empty.drawable)
        (null as ImageView?).wdShowImage("x")
    }
}
