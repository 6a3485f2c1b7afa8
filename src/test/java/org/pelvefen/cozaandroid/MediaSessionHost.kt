/*
 * Supplies a media session service for Robolectric tests by routing each session the app creates
 * through a SessionRelay. The relay builds two dynamic proxies over the platform's session
 * interfaces. The session side stores metadata and playback state and pushes them to every
 * registered controller callback. The controller side answers reads from those stored values and
 * turns transport calls and media buttons into calls on the session's callback. Both proxies share
 * one Binder, and return values are coerced so that primitive-returning methods never get null.
 */
package org.pelvefen.cozaandroid

import android.content.Intent
import android.media.MediaMetadata
import android.media.session.ISession
import android.media.session.ISessionCallback
import android.media.session.ISessionController
import android.media.session.ISessionControllerCallback
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.Binder
import android.os.Bundle
import android.os.Process
import android.view.KeyEvent
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaSessionManager

/**
 * The host's media session service, which Robolectric lacks: each session the app creates is
 * joined to its controllers as the system does on a device. Controllers' transport calls and media
 * buttons reach the session's callback; the session's metadata and playback state reach every
 * registered controller. Registered in robolectric.properties.
 */
@Implements(MediaSessionManager::class)
class SessionRouter : ShadowMediaSessionManager() {
    /**
     * Robolectric calls this in place of the platform method; each call builds a new relay, so
     * sessions share no callbacks or state.
     */
    @Implementation
    protected fun createSession(callback: MediaSession.CallbackStub, tag: String, info: Bundle?): ISession =
            SessionRelay(callback).session
}

/** Lets MediaController talk to its session's binder for real (Robolectric's shadow answers alone). */
@Implements(MediaController::class)
class RealMediaController

private class SessionRelay(private val callback: ISessionCallback) {
    private val binder = Binder()
    /**
     * A copy-on-write list lets a callback register or unregister while metadata or state is being
     * pushed to the others.
     */
    private val controllers = CopyOnWriteArrayList<ISessionControllerCallback>()
    private var metadata: MediaMetadata? = null
    private var state: PlaybackState? = null

    val controller: ISessionController = relay(ISessionController::class.java) { name, args ->
        when (name) {
            "registerCallback" -> controllers.add(args[1] as ISessionControllerCallback)
            "unregisterCallback" -> controllers.remove(args[0])
            "getMetadata" -> metadata
            "getPlaybackState" -> state
            "sendMediaButton" -> {
                // The key event travels in a media-button intent under EXTRA_KEY_EVENT, attributed
                // to this process's pid and uid, and the call returns true.
                callback.onMediaButtonFromController(args[0] as String, Process.myPid(), Process.myUid(),
                        Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, args[1] as KeyEvent))
                true
            }
            else -> {
                // play(pkg), pause(pkg), playFromMediaId(pkg, id, extras)... reach onPlay(pkg, pid, uid), ...
                val on = ISessionCallback::class.java.methods.firstOrNull {
                    // The callback takes pid and uid after the first argument, hence two extra
                    // parameters. For example, the three-argument playFromMediaId matches the
                    // five-parameter onPlayFromMediaId. When nothing matches, the result is null,
                    // which relay turns into a default.
                    it.name == "on" + name.replaceFirstChar(Char::uppercase) && it.parameterCount == args.size + 2
                }
                on?.invoke(callback, args[0], Process.myPid(), Process.myUid(), *args.drop(1).toTypedArray())
            }
        }
    }

    val session: ISession = relay(ISession::class.java) { name, args ->
        when (name) {
            "getController" -> controller
            "setMetadata" -> {
                metadata = args[0] as MediaMetadata?
                controllers.forEach { it.onMetadataChanged(metadata) }
            }
            "setPlaybackState" -> {
                state = args[0] as PlaybackState?
                controllers.forEach { it.onPlaybackStateChanged(state) }
            }
            else -> null
        }
    }

    /**
     * An InvocationHandler cannot return null for a primitive return type, so null or mismatched
     * results become false, 0 or 0L. Void methods get null, which drops values such as the Boolean
     * returned by controllers.add.
     */
    private fun <T> relay(type: Class<T>, handle: (String, Array<Any?>) -> Any?): T =
            type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
                val result = when (method.name) {
                    "asBinder" -> binder
                    "hashCode" -> System.identityHashCode(proxy)
                    "equals" -> proxy === args!![0]
                    "toString" -> type.simpleName + " relay"
                    else -> handle(method.name, args ?: arrayOf())
                }
                when {
                    method.returnType == Boolean::class.javaPrimitiveType -> result as? Boolean ?: false
                    method.returnType == Int::class.javaPrimitiveType -> result as? Int ?: 0
                    method.returnType == Long::class.javaPrimitiveType -> result as? Long ?: 0L
                    method.returnType == Void.TYPE -> null
                    else -> result
                }
            })
}
