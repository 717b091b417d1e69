/*
 * findSerializerByName looks up map e by name, and findSerializerByValue looks up map d by the
 * value's runtime class. On a miss, d() is called on the decoder or encoder, then base class a and
 * the missing name go to d8.M_2.f.
 */
package app.util3

import kotlin.reflect.KClass

public fun Z7.d_2.findSerializerByName(decoder: c8.a_2, name: String?): Z7.a_2 {
    var found: Z7.a_2? =
        this.e[name]

    val baseClass: KClass<*> =
        this.a

    if (found == null) {
        decoder.d()

        found =
            null
    }

    if (found == null) {
        d8.M_2.f(baseClass, name)
    }
    return found
}

public fun Z7.d_2.findSerializerByValue(encoder: c8.d_2, value: Any): Z7.a_2 {
    var v: Z7.a_2? =
        this.d[value::class]

    val baseClass: KClass<*> =
        this.a

    if (v == null) {
        encoder.d()

        v =
            if (baseClass.isInstance(value)) {
                null
            } else {
                null
            }
    }

    v = if (v == null) null else v

    if (v == null) {
        val subClass: KClass<*> =
            value::class

        // simpleName is null for anonymous and local classes, so their full class text is passed
        // instead.
        d8.M_2.f(baseClass, subClass.simpleName ?: subClass.toString())
    }
    return v
}
