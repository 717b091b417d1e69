package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement

// Static entry points that forward to the conversion lambdas of toPublicLambda and toElementLambda.

fun invokeToPublicLambda445(element: CoreElement?): Any? {
    // The backticks are needed because the target name contains '$', which Kotlin does not allow
    // in a plain identifier. The argument is passed on unchanged, null included, so the lambda
    // alone decides what null produces.
    return `toPublicLambda$lambda$445`(element)
}

/**
 * Each wrapper's number matches the lambda it calls, e.g. invokeToElementLambda55 calls
 * toElementLambda$lambda$55. Renaming either side breaks that pairing. The wrappers are not in
 * numeric order, so find one by its number.
 */
fun invokeToElementLambda55(o: Any?): CoreElement? {
    return `toElementLambda$lambda$55`(o)
}

/**
 * The toPublic wrappers go from CoreElement? to Any?, and the toElement wrappers go the other way,
 * from Any? to CoreElement?. A caller of a toPublic wrapper gets Any? back and must cast it to the
 * type it expects.
 */
fun invokeToPublicLambda413(element: CoreElement?): Any? {
    return `toPublicLambda$lambda$413`(element)
}

fun invokeToElementLambda220(o: Any?): CoreElement? {
    return `toElementLambda$lambda$220`(o)
}

fun invokeToElementLambda7(o: Any?): CoreElement? {
    return `toElementLambda$lambda$7`(o)
}

fun invokeToElementLambda165(o: Any?): CoreElement? {
    return `toElementLambda$lambda$165`(o)
}

fun invokeToPublicLambda258(element: CoreElement?): Any? {
    return `toPublicLambda$lambda$258`(element)
}

fun invokeToElementLambda188(o: Any?): CoreElement? {
    return `toElementLambda$lambda$188`(o)
}

fun invokeToElementLambda122(o: Any?): CoreElement? {
    return `toElementLambda$lambda$122`(o)
}

fun invokeToElementLambda31(o: Any?): CoreElement? {
    return `toElementLambda$lambda$31`(o)
}

fun invokeToPublicLambda380(element: CoreElement?): Any? {
    return `toPublicLambda$lambda$380`(element)
}

fun invokeToPublicLambda282(element: CoreElement?): Any? {
    return `toPublicLambda$lambda$282`(element)
}

fun invokeToElementLambda169(o: Any?): CoreElement? {
    return `toElementLambda$lambda$169`(o)
}

fun invokeToElementLambda129(o: Any?): CoreElement? {
    return `toElementLambda$lambda$129`(o)
}

fun invokeToPublicLambda280(element: CoreElement?): Any? {
    return `toPublicLambda$lambda$280`(element)
}

fun invokeToElementLambda63(o: Any?): CoreElement? {
    return `toElementLambda$lambda$63`(o)
}

fun invokeToPublicLambda368(element: CoreElement?): Any? {
    return `toPublicLambda$lambda$368`(element)
}

fun invokeToElementLambda215(o: Any?): CoreElement? {
    return `toElementLambda$lambda$215`(o)
}

fun invokeToElementLambda44(o: Any?): CoreElement? {
    return `toElementLambda$lambda$44`(o)
}

fun invokeToPublicLambda240(element: CoreElement?): Any? {
    return `toPublicLambda$lambda$240`(element)
}

fun invokeToPublicLambda339(element: CoreElement?): Any? {
    return `toPublicLambda$lambda$339`(element)
}

fun invokeToElementLambda166(o: Any?): CoreElement? {
    return `toElementLambda$lambda$166`(o)
}

fun invokeToPublicLambda300(element: CoreElement?): Any? {
    return `toPublicLambda$lambda$300`(element)
}

fun invokeToElementLambda217(o: Any?): CoreElement? {
    return `toElementLambda$lambda$217`(o)
}

fun invokeToPublicLambda257(element: CoreElement?): Any? {
    return `toPublicLambda$lambda$257`(element)
}

fun invokeToPublicLambda468(element: CoreElement?): Any? {
    return `toPublicLambda$lambda$468`(element)
}

fun invokeToPublicLambda340(element: CoreElement?): Any? {
    return `toPublicLambda$lambda$340`(element)
}

fun invokeToPublicLambda444(element: CoreElement?): Any? {
    return `toPublicLambda$lambda$444`(element)
}

fun invokeToElementLambda15(o: Any?): CoreElement? {
    return `toElementLambda$lambda$15`(o)
}

fun invokeToPublicLambda354(element: CoreElement?): Any? {
    return `toPublicLambda$lambda$354`(element)
}

fun invokeToPublicLambda248(element: CoreElement?): Any? {
    return `toPublicLambda$lambda$248`(element)
}

fun invokeToElementLambda193(o: Any?): CoreElement? {
    return `toElementLambda$lambda$193`(o)
}

fun invokeToElementLambda9(o: Any?): CoreElement? {
    return `toElementLambda$lambda$9`(o)
}

fun invokeToElementLambda118(o: Any?): CoreElement? {
    return `toElementLambda$lambda$118`(o)
}

fun invokeToElementLambda74(o: Any?): CoreElement? {
    return `toElementLambda$lambda$74`(o)
}

fun invokeToPublicLambda252(element: CoreElement?): Any? {
    return `toPublicLambda$lambda$252`(element)
}

fun invokeToPublicLambda457(element: CoreElement?): Any? {
    return `toPublicLambda$lambda$457`(element)
}

fun invokeToElementLambda45(o: Any?): CoreElement? {
    return `toElementLambda$lambda$45`(o)
}

fun invokeToElementLambda208(o: Any?): CoreElement? {
    return `toElementLambda$lambda$208`(o)
}

fun invokeToElementLambda163(o: Any?): CoreElement? {
    return `toElementLambda$lambda$163`(o)
}
