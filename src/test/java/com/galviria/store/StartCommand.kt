@file:JvmName("StartCommand")

package com.galviria.store

import com.galviria.stubs.store.StoreServer
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.Request
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import kotlin.concurrent.thread
import kotlin.system.exitProcess

/**
 * The start command (README, "Start"): starts the store server from stubs/, then MainActivity under
 * Robolectric, the app's host here, through JUnit, the only way into Robolectric.
 */
fun main() {
    val port = System.getProperty("store.port", "8765").toInt()
    // Standard input is read here, outside Robolectric's sandbox, and handed to the session
    // line by line through a queue that both class loaders share.
    val lines = LinkedBlockingQueue<String>()
    System.getProperties()[COMMANDS] = lines
    thread(isDaemon = true) {
        System.`in`.bufferedReader().forEachLine { lines.put(it) }
        lines.put(END)
    }
    val server = StoreServer.start(port)
    System.setProperty("store.url", "http://127.0.0.1:$port/")
    val result = JUnitCore().run(Request.method(StartSession::class.java, "run"))
    result.failures.forEach { println(it.trace) }
    server.stop()
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

/** Runs the app and answers the commands typed on standard input until "quit" or its end. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = SCREEN)
class StartSession {
    @Test
    fun run() {
        val driver = ScreenDriver()
        driver.launch(MainActivity::class.java)
        println(HELP)
        @Suppress("UNCHECKED_CAST")
        val input = System.getProperties()[COMMANDS] as BlockingQueue<String>
        while (true) {
            print("> ")
            System.out.flush()
            val line = input.take().takeIf { it != END }?.trim() ?: break
            val command = line.substringBefore(' ')
            val rest = line.substringAfter(' ', "").trim()
            try {
                when (command) {
                    // Reading the screen lets no time pass for the app, so a tap reaches what was read.
                    "" -> continue
                    "texts" -> {
                        driver.texts().forEach { println(it) }
                        // Clickable places with no text of their own, such as the bottom tabs' icons.
                        driver.icons().forEach { val c = driver.boundsOnScreen(it).center; println("(icon at ${c.x.toInt()} ${c.y.toInt()})") }
                        continue
                    }
                    "tap" -> rest.split(' ').mapNotNull { it.toFloatOrNull() }.let { xy ->
                        if (xy.size == 2 && rest.split(' ').size == 2) driver.tapAt(xy[0], xy[1]) else driver.tap(rest)
                    }
                    "type" -> if ('=' in rest) driver.type(rest.substringBefore('='), rest.substringAfter('=')) else driver.type(rest)
                    "enter" -> driver.pressKeyboardAction()
                    "scroll" -> driver.scroll(rest)
                    "back" -> driver.back()
                    "wait" -> driver.waitFor(rest.toLong())
                    "shot" -> File(rest).let { driver.screenshot(it); println("saved ${it.absolutePath}"); continue }
                    "quit" -> break
                    else -> println(HELP)
                }
                // As on a phone: the app's own activities that it started meanwhile show (Google's
                // sign-in answers through its stand-in), and the screen comes to rest while its user reads it.
                driver.followActivities()
                driver.settle()
            } catch (e: Throwable) {
                println("error: $e")
            }
        }
    }
}

private const val COMMANDS = "com.galviria.store.start.commands"
private const val END = "\u0000"

/** A phone-sized portrait screen. */
const val SCREEN = "w360dp-h760dp-xhdpi"

private const val HELP = """commands: texts | tap <text> | tap <x> <y> | type <text> | type <field>=<text> | enter |
  scroll up|down|left|right | back | wait <ms> | shot <file.png> | quit"""
