package core.platform.track

/** One-time login events. */
enum class OnceLayout { MobQuick }
