package com.galviria.store

import android.app.Activity
import android.content.ContentProvider
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Drives the app's Compose screens under Robolectric as a user would: reads the texts on screen,
 * taps, types, scrolls, goes back, waits and saves screenshots. The start command and the tests
 * use it. Create it before the activity starts, so it sees every Compose root, dialogs included.
 */
class ScreenDriver {
    private val createdRoots = mutableListOf<WeakReference<ViewRootForTest>>()
    private val controllers = mutableMapOf<Activity, ActivityController<*>>()
    /** The activities under [activity], each with the intent it started and waits on for a result. */
    private val under = mutableListOf<Pair<Activity, Intent>>()
    private val followed = mutableSetOf<Intent>()
    lateinit var activity: Activity

    init {
        ViewRootForTest.onViewCreatedCallback = { createdRoots += WeakReference(it); paceFrames(true) }
    }

    /** Starts the activity (created, started, resumed and visible) and lets its first frames run.
     *  First it creates the manifest's content providers (Firebase's start-up among them), as
     *  Android does when the app's process starts and Robolectric leaves to the caller. An
     *  [intent] (such as a VIEW intent of a shared link) starts it as that intent would. The phone's
     *  gallery is [StandInGallery]. */
    fun <T : Activity> launch(activityClass: Class<T>, intent: Intent? = null): T {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach {
            Robolectric.setupContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java), it.authority)
        }
        StandInGallery.install(app)
        // The native graphics look up their JNI class references once, on first use; made on an image
        // loader's thread, that lookup once failed and aborted the JVM. Made here, on the main thread.
        if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) == GraphicsMode.Mode.NATIVE)
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4))
        reviveComposeDispatchers()
        return open(activityClass, intent)
    }

    private fun <T : Activity> open(activityClass: Class<T>, intent: Intent?): T {
        val controller = Robolectric.buildActivity(activityClass, intent).setup()
        activity = controller.get()
        controllers[activity] = controller
        waitFor(0)
        return controller.get()
    }

    /** Does what Android does when the app starts one of its own activities (those its manifest
     *  declares), which Robolectric only records: creates it in front, as [activity]. When it
     *  finishes, its result goes to the activity that started it, which shows again. A start that
     *  clears the task (a restart) ends the activities there were. Google's sign-in activity answers
     *  through [StandInGoogleSignIn]; other apps' activities stay recorded only. */
    fun followActivities() {
        val app = RuntimeEnvironment.getApplication()
        while (activity.isFinishing && under.isNotEmpty()) {
            val finished = shadowOf(activity)
            controllers.remove(activity)?.pause()?.stop()?.destroy()
            val (requester, request) = under.removeAt(under.size - 1)
            activity = requester
            shadowOf(requester).receiveResult(request, finished.resultCode, finished.resultIntent)
            controllers.getValue(requester).restart().resume()
            waitFor(0)
        }
        val own = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities.orEmpty().map { it.name }
        val intent = shadowOf(app).peekNextStartedActivity()?.takeIf { it !in followed } ?: return
        if (StandInGoogleSignIn.answers(intent)) {
            followed += intent
            shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, StandInGoogleSignIn.result(intent))
            return waitFor(0)
        }
        if (intent.component?.className !in own) return
        followed += intent
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            (under.map { it.first } + activity).forEach { controllers.remove(it)?.pause()?.stop()?.destroy() }
            under.clear()
        } else {
            under += activity to intent
            controllers.getValue(activity).pause().stop()
        }
        open(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
    }

    /** Compose's UI dispatchers outlive a test in this JVM, but Robolectric empties the main looper
     *  and renews the Choreographer between tests: a dispatch they had scheduled is lost, and they
     *  would wait on it for ever. Points them at this test's Choreographer and main looper, clears
     *  their "scheduled" marks and dispatches what they hold. */
    private fun reviveComposeDispatchers() {
        val choreographer = Choreographer.getInstance()
        fun set(target: Any, name: String, value: Any) =
            target.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(target, value)
        listOf(AndroidUiDispatcher.Main, AndroidUiDispatcher.CurrentThread)
            .map { it[ContinuationInterceptor] as AndroidUiDispatcher }.distinct().forEach { dispatcher ->
                set(dispatcher, "choreographer", choreographer)
                set(dispatcher, "handler", Handler(Looper.getMainLooper()))
                set(dispatcher.frameClock, "choreographer", choreographer)
                set(dispatcher, "scheduledTrampolineDispatch", false)
                set(dispatcher, "scheduledFrameDispatch", false)
                dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
            }
    }

    /** The Compose roots of [activity] attached to a window, the activity's first and the dialogs
     *  and pop-ups above it after. */
    private fun roots(): List<ViewRootForTest> = createdRoots.mapNotNull { it.get() }.filter { root ->
        root.view.isAttachedToWindow && (!::activity.isInitialized ||
            generateSequence(root.view.context) { (it as? ContextWrapper)?.baseContext }.any { it == activity })
    }

    /** Lets [ms] milliseconds pass, on the main looper's clock (frames, animations, delays) and on the
     *  wall clock (network replies from the store server), one frame at a time; then draws a frame
     *  of each window (dialogs and sheets too), since under Robolectric Compose lays out new content
     *  only when the view draws (in GraphicsMode NATIVE: the legacy mode can't draw). */
    fun waitFor(ms: Long) {
        if (::activity.isInitialized) paceFrames(roots().size > 1)
        val end = System.currentTimeMillis() + ms
        do {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            Thread.sleep(2)
        } while (System.currentTimeMillis() < end)
        if (::activity.isInitialized && ConfigurationRegistry.get(GraphicsMode.Mode::class.java) == GraphicsMode.Mode.NATIVE)
            (listOf(activity.window.decorView) + roots().map { it.view.rootView }).distinct()
                .forEach { it.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))) }
    }

    /** With a window above the activity's (a pop-up, a dialog, or one just created), frames come
     *  every 16 ms of the looper's clock, as a display's do; without one, a frame runs at once
     *  whenever one is asked for, as Robolectric does by default. A pop-up asks for a frame each
     *  frame (it watches where it stands), which at once would keep a wait from ever ending. */
    private fun paceFrames(displayPace: Boolean) = ShadowChoreographer.setPostFrameCallbackDelay(if (displayPace) 16 else 0)

    /** Waits up to [timeoutMs] until [condition] holds; returns whether it did. */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            if (runCatching(condition).getOrDefault(false)) return true
            waitFor(0)
        }
        return false
    }

    /** Lets the screen come to rest, as it does on a phone while its user looks at it: waits (two
     *  seconds at most) until six frames in a row show the same texts in the same places, so that
     *  no animation is half-way. A pager turning its page (an auto-advancing banner) would take the
     *  next tap as a touch that stops it, and the tap would open nothing. */
    fun settle() {
        var last: List<Any>? = null
        var still = 0
        waitUntil(2000) {
            val now = nodes().map { it.boundsInWindow to textsOf(it) }
            still = if (now == last) still + 1 else 0
            last = now
            still >= 5
        }
    }

    /** Every semantics node on screen, unmerged, in drawing order (later roots are on top). */
    fun nodes(): List<SemanticsNode> =
        roots().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }

    /** The texts a node shows itself: its text, a field's content, or its content description. */
    fun textsOf(node: SemanticsNode): List<String> = with(node.config) {
        (getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(getOrNull(SemanticsProperties.EditableText)?.text) +
            getOrNull(SemanticsProperties.ContentDescription).orEmpty()).filter { it.isNotBlank() }
    }

    /** The texts on screen, top to bottom, those that show (see [shows]); a text field's line starts with "field:". */
    fun texts(): List<String> = nodes().filter(::shows).flatMap { node ->
        val prefix = if (SemanticsActions.SetText in node.config) "field: " else ""
        textsOf(node).map { prefix + it }
    }

    /** Clickable places that show no text, such as icon buttons and the bottom tabs, in drawing
     *  order; tap them with [tapAt] at [boundsOnScreen]'s centre. */
    fun icons(): List<SemanticsNode> {
        fun hasText(node: SemanticsNode): Boolean = textsOf(node).isNotEmpty() || node.children.any(::hasText)
        return nodes().filter { SemanticsActions.OnClick in it.config && !hasText(it) && shows(it) }
    }

    /** The topmost node that shows [text] exactly, else one that contains it (ignoring case). */
    fun find(text: String): SemanticsNode? = showing(text).firstOrNull()

    /** The nodes that show [text], topmost first: those that show it exactly, then those that contain it. */
    private fun showing(text: String): Sequence<SemanticsNode> {
        val all = nodes().asReversed().asSequence()
        return all.filter { text in textsOf(it) } + all.filter { node -> textsOf(node).any { it.contains(text, ignoreCase = true) } }
    }

    /** Taps the middle of the part that shows of the topmost node showing [text] (exactly, else
     *  containing it), or, where the text itself is out of sight, of the button it labels; the tap
     *  reaches whatever is clickable there. */
    fun tap(text: String) {
        val (node, bounds) = showing(text).firstNotNullOfOrNull { node ->
            generateSequence(node) { it.parent }.filterIndexed { i, it -> i == 0 || SemanticsActions.OnClick in it.config }.take(2)
                .map(::shownBounds).firstOrNull { !it.isEmpty }?.let { node to it }
        } ?: throw AssertionError(
            (if (find(text) == null) "no \"$text\" on screen" else "\"$text\" lies outside the screen: scroll to it") + "; texts: ${texts()}")
        tapInWindow(bounds.center.x, bounds.center.y, (node.root as ViewRootForTest).view)
    }

    /** The part of [node] that shows in its window: its bounds within each area that scrolls around
     *  it; none where it isn't placed (a list's item kept for reuse, at the place it last had). */
    private fun shownBounds(node: SemanticsNode): Rect =
        if (!node.layoutInfo.isPlaced || node.layoutInfo.isDeactivated) Rect.Zero
        else generateSequence(node.parent) { it.parent }
            .filter { it.parent == null || scrollsAlong(it, SemanticsProperties.VerticalScrollAxisRange) || scrollsAlong(it, SemanticsProperties.HorizontalScrollAxisRange) }
            .fold(node.boundsInWindow) { shown, area -> shown.intersect(area.boundsInWindow) }

    private fun scrollsAlong(node: SemanticsNode, axis: SemanticsPropertyKey<ScrollAxisRange>) =
        (node.config.getOrNull(axis)?.maxValue?.invoke() ?: 0f) > 0f

    /** Whether [node] shows: 4 dp of it each way at least (less shows nothing readable, such as a text
     *  in a font of size 0) within its window and the areas that scroll around it, not under a page
     *  drawn over it. */
    private fun shows(node: SemanticsNode): Boolean {
        val shown = shownBounds(node)
        val least = 4 * node.layoutInfo.density.density
        return shown.width >= least && shown.height >= least && !covered(node, shown)
    }

    /** Whether a node drawn after [node] in its window, outside it, covers all that shows of it
     *  ([shown]), as a page drawn over another does. */
    private fun covered(node: SemanticsNode, shown: Rect): Boolean {
        fun covers(other: SemanticsNode): Boolean = other.boundsInWindow.intersect(shown) == shown || other.children.any(::covers)
        return generateSequence(node) { it.parent }.zipWithNext().any { (child, parent) ->
            parent.children.dropWhile { it.id != child.id }.drop(1).any(::covers)
        }
    }

    /** Where a window stands on the screenshot: a pop-up (a panel) where it asks to be, dialogs
     *  centred, as their default gravity puts them, which Robolectric doesn't lay out. */
    private fun offsetOf(window: View): Pair<Int, Int> {
        val decor = activity.window.decorView
        return when {
            window == decor -> 0 to 0
            isPopUp(window) -> (window.layoutParams as WindowManager.LayoutParams).let { it.x to it.y }
            else -> (decor.width - window.width) / 2 to (decor.height - window.height) / 2
        }
    }

    /** Whether [window] is a pop-up: a panel attached to the activity's window, such as a menu. */
    private fun isPopUp(window: View) = (window.layoutParams as? WindowManager.LayoutParams)?.type in
        WindowManager.LayoutParams.FIRST_SUB_WINDOW..WindowManager.LayoutParams.LAST_SUB_WINDOW

    /** Where [node] stands on the screenshot, in pixels. */
    fun boundsOnScreen(node: SemanticsNode): androidx.compose.ui.geometry.Rect {
        val (x, y) = offsetOf((node.root as ViewRootForTest).view.rootView)
        return node.boundsInWindow.translate(x.toFloat(), y.toFloat())
    }

    /** Taps point ([x], [y]) of the screenshot (pixels) in the topmost window. */
    fun tapAt(x: Float, y: Float) {
        val window = roots().last().view.rootView
        val (ox, oy) = offsetOf(window)
        tapInWindow(x - ox, y - oy, window)
    }

    /** Touches and lifts at once: nothing the app has queued meanwhile (such as a banner's turn that
     *  fell due while its user read the screen) runs before the tap lands. */
    private fun tapInWindow(x: Float, y: Float, view: View) {
        val target = view.rootView
        val down = SystemClock.uptimeMillis()
        target.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        target.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        waitFor(300)
    }

    /** Types [text] at the cursor of the focused text field. */
    fun type(text: String) {
        val field = nodes().lastOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true && SemanticsActions.SetText in it.config }
            ?: throw AssertionError("no focused text field")
        insert(field, text)
    }

    /** Focuses the text field that shows [field] (its label, placeholder or content) and types [text]. */
    fun type(field: String, text: String) {
        val node = roots().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }.lastOrNull { node ->
            SemanticsActions.SetText in node.config && textsOf(node).any { it.contains(field, ignoreCase = true) }
        } ?: throw AssertionError("no text field \"$field\"")
        node.config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
        waitFor(0)
        insert(node, text)
    }

    private fun insert(node: SemanticsNode, text: String) {
        val insert = node.config.getOrNull(SemanticsActions.InsertTextAtCursor)?.action
        if (insert != null) insert(AnnotatedString(text))
        else node.config[SemanticsActions.SetText].action?.invoke(
            AnnotatedString((node.config.getOrNull(SemanticsProperties.EditableText)?.text ?: "") + text))
        waitFor(100)
    }

    /** Scrolls the largest area shown on screen (in the topmost window, not under a page drawn
     *  over it) that scrolls along the direction's axis ("up"/"down": vertically, "left"/"right":
     *  horizontally) by two thirds of its size: "down" shows what is below, "up" what is above,
     *  "left"/"right" likewise. A pager turns one page. */
    fun scroll(direction: String) {
        val (x, y, page) = when (direction) {
            "down" -> Triple(0f, 1f, SemanticsActions.PageDown)
            "up" -> Triple(0f, -1f, SemanticsActions.PageUp)
            "right" -> Triple(1f, 0f, SemanticsActions.PageRight)
            "left" -> Triple(-1f, 0f, SemanticsActions.PageLeft)
            else -> throw IllegalArgumentException("scroll up, down, left or right")
        }
        // What the app queued while its user read the screen (a banner's turn that fell due) starts
        // first, with no frame yet to move anything, so that the scroll, started after it, takes its place.
        paceFrames(true)
        shadowOf(Looper.getMainLooper()).idle()
        val axis = if (y != 0f) SemanticsProperties.VerticalScrollAxisRange else SemanticsProperties.HorizontalScrollAxisRange
        fun shownArea(node: SemanticsNode) = shownBounds(node).size.run { width * height }
        val node = nodes().filter { scrollsAlong(it, axis) }.let { list -> list.filter { it.root == list.lastOrNull()?.root } }
            .filter(::shows)
            .asReversed().maxByOrNull(::shownArea) ?: throw AssertionError("nothing scrolls $direction")
        // A pager that declares no page actions (a list of pages, each as large as itself) is turned
        // from the page that shows most of it to the page after, or before.
        val shownPage = node.children.filter { it.size == node.size }.maxByOrNull(::shownArea)
        when {
            page in node.config -> node.config[page].action?.invoke()
            shownPage != null -> (shownPage.boundsInWindow.topLeft - node.boundsInWindow.topLeft).let { offset ->
                node.config[SemanticsActions.ScrollBy].action?.invoke(offset.x + x * node.size.width, offset.y + y * node.size.height)
            }
            else -> node.config[SemanticsActions.ScrollBy].action?.invoke(x * node.size.width * 2 / 3, y * node.size.height * 2 / 3)
        }
        waitFor(300)
    }

    /** Presses the soft keyboard's action key (Done, Search, Go…) for the focused text field, as a
     *  soft keyboard does: through the field's input connection, with the action the field asked for. */
    fun pressKeyboardAction() {
        val editor = EditorInfo()
        val field = roots().reversed().firstNotNullOfOrNull { it.view.rootView.findFocus() }
        val connection = field?.onCreateInputConnection(editor) ?: throw AssertionError("no focused text field")
        connection.performEditorAction(editor.imeOptions and EditorInfo.IME_MASK_ACTION)
        waitFor(500)
    }

    /** Presses the back key in the topmost window (a dialog, else the activity). */
    fun back() {
        val target = roots().lastOrNull()?.view?.rootView ?: activity.window.decorView
        target.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        target.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        waitFor(600)
    }

    /** Saves what the screen shows (the activity, then any dialog above it) as a PNG; needs
     *  @GraphicsMode(NATIVE). */
    fun screenshot(file: File) {
        val bitmap = drawn()
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** What the screen shows (the activity, then any dialog above it); needs @GraphicsMode(NATIVE). */
    fun drawn(): Bitmap {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        roots().map { it.view.rootView }.distinct().filter { it != decor }.forEach { window ->
            val (x, y) = offsetOf(window)
            if (!isPopUp(window)) canvas.drawColor(0x99000000.toInt())
            canvas.save()
            canvas.translate(x.toFloat(), y.toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        return bitmap
    }
}
