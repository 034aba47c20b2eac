package app.chat.session2

import unnamed.o

/**
 * Stateless singleton; every call applies the same two settings, e before d.
 */
object FeatureConfigurer : (f.j.a.a.f.d_2) -> Unit {
    override fun invoke(feature: f.j.a.a.f.d_2) {
        feature.e( o.c_3 )
        feature.d( o.d )
    }
}
