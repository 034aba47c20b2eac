package imkit.host

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import imkit.IMSdk
import java.util.concurrent.atomic.AtomicBoolean

/** The binding of the IM service to its host. */
object IMService {

    /** The context that starts and binds the service; set by the host activity. */
    @Volatile
    var host: Context? = null

    /** Whether bindService succeeded. */
    val bound = AtomicBoolean(false)

    /** Connects the client once the service runs. */
    val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            IMSdk.start()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            bound.set(false)
        }
    }
}
