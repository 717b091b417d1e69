/*
 * Moved here from CoreElementExtensions.kt and CoreElementExtensionsKt.kt. Nothing calls these:
 * the invoke wrappers forward to compiled lambda names and toPublicLambda to obfuscated lambda
 * classes (MergedLambdas*, ElementBoundLambdas, WhenMappings) that are not in the tree, so the
 * file stays out of the build (.keep-out); CoreElement.convertToPublic does the same conversion.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.httpcore.authentication.MergedLambdas
import com.sytenix.internal.jni.CoreElement

// Static entry points that forward to the conversion lambdas of toPublicLambda and toElementLambda.

fun invokeToPublicLambda445(element: CoreElement?): Any? {
    // Hands the element to the lambda with the same number and returns what it gives unchanged;
    // there is no null check here, so a null element reaches the lambda as it is.
    return `toPublicLambda$lambda$445`(element)
}

/**
 * The toElement forwarders run in the other direction from the toPublic ones: they take any value
 * and return a CoreElement or null. The file holds 22 of them and 18 toPublic forwarders, and each
 * number names exactly one lambda.
 */
fun invokeToElementLambda55(o: Any?): CoreElement? {
    return `toElementLambda$lambda$55`(o)
}

/**
 * Every forwarder keeps no state and adds no conversion of its own, so its result, and any
 * exception it throws, comes from the called lambda alone.
 */
fun invokeToPublicLambda413(element: CoreElement?): Any? {
    return `toPublicLambda$lambda$413`(element)
}

fun invokeToElementLambda220(o: Any?): CoreElement? {
    return `toElementLambda$lambda$220`(o)
}

/**
 * The numbers follow no order and leave gaps, and the two directions share none of them. To find
 * the forwarder for a lambda, search by name, not by position.
 */
fun invokeToElementLambda7(o: Any?): CoreElement? {
    return `toElementLambda$lambda$7`(o)
}

fun invokeToElementLambda165(o: Any?): CoreElement? {
    return `toElementLambda$lambda$165`(o)
}

/**
 * The forwarder's name and the lambda's name differ only in their prefix, and the number after it
 * must match, e.g. invokeToPublicLambda258 calls the lambda numbered 258.
 */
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

/**
 * A toElement forwarder passes a value of any type through, so a value of the wrong type fails
 * inside the lambda, not here.
 */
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

/**
 * Changing a lambda's number means renaming its forwarder as well, since nothing but the name ties
 * the two together.
 */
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
    // This is the last forwarder. toPublicLambda below calls none of them: it builds its converter
    // from lambda objects directly.
    return `toElementLambda$lambda$163`(o)
}

/**
 * Returns a lambda that converts a [CoreElement] of this element's object type to its public type.
 *
 * @throws IllegalArgumentException if the object type has no public conversion.
 */
fun <E> CoreElement.toPublicLambda(): (CoreElement) -> Any? {
    // The object type is read once to choose the branch. The else branch reads objectType again to
    // build its message.
    val type = objectType
    // Branch index of the object type; -1 when the element has no object type.
    val branch = if (type == null) -1 else WhenMappings.`$EnumSwitchMapping$0`[type.ordinal]
    // The mapping table is indexed by the enum constant's ordinal, and it yields a branch number,
    // so the keys below are table entries, not ordinals. If enum constants are added or reordered,
    // the table must change with them, or a type lands in another branch. Example: a type whose
    // entry is 7 gets MergedLambdas(4). A null type gives -1, matches no key and throws, with the
    // message "conversion to null from CoreElement is not supported".
    val convert: (CoreElement) -> Any? = when (branch) {
        // Branches 1 to 6 build an element-bound converter from the receiver element plus the
        // numbers 0, 5, 6, 7, 8 and 9 in turn. The later branches built this way are 230 and 234
        // to 237.
        1 -> ElementBoundLambdas(this@toPublicLambda, 0)
        2 -> ElementBoundLambdas(this@toPublicLambda, 5)
        3 -> ElementBoundLambdas(this@toPublicLambda, 6)
        4 -> ElementBoundLambdas(this@toPublicLambda, 7)
        5 -> ElementBoundLambdas(this@toPublicLambda, 8)
        6 -> ElementBoundLambdas(this@toPublicLambda, 9)
        // From here on most branches build a converter from a number alone, with no reference to
        // the element it was built from.
        7 -> MergedLambdas(4)
        8 -> MergedLambdas(16)
        // The lambda class and number for a branch follow no pattern, e.g. branch 9 jumps to
        // MergedLambdasGamma(21) between two MergedLambdas lines, so each mapping has to be read
        // from its own line.
        9 -> MergedLambdasGamma(21)
        10 -> MergedLambdasDelta(3)
        11 -> MergedLambdasDelta(15)
        12 -> MergedLambdasDelta(28)
        13 -> MergedLambdasEpsilon(8)
        14 -> MergedLambdasEpsilon(20)
        15 -> MergedLambdasZeta(15)
        16 -> MergedLambdas(24)
        17 -> MergedLambdasEpsilon(21)
        18 -> MergedLambdasIota(23)
        19 -> MergedLambdasNu(25)
        20 -> MergedLambdasOmicron(2)
        21 -> MergedLambdasOmicron(14)
        22 -> MergedLambdasOmicron(25)
        23 -> MergedLambdasPi(6)
        24 -> MergedLambdasPi(17)
        25 -> MergedLambdasBeta(6)
        26 -> MergedLambdasBeta(18)
        27 -> MergedLambdasGamma(0)
        28 -> MergedLambdasGamma(12)
        29 -> MergedLambdasGamma(15)
        30 -> MergedLambdasGamma(17)
        31 -> MergedLambdasGamma(18)
        32 -> MergedLambdasGamma(19)
        33 -> MergedLambdasGamma(20)
        34 -> MergedLambdasGamma(22)
        35 -> MergedLambdasGamma(23)
        36 -> MergedLambdasGamma(24)
        37 -> MergedLambdasGamma(25)
        38 -> MergedLambdasGamma(26)
        39 -> MergedLambdasGamma(28)
        40 -> MergedLambdasGamma(29)
        // From branch 41 to 63 the Delta numbers rise but skip 3, 8, 15, 16, 19, 20 and 28, which
        // other branches use: 10, 109, 11, 221, 110, 97 and 12.
        41 -> MergedLambdasDelta(0)
        42 -> MergedLambdasDelta(1)
        43 -> MergedLambdasDelta(2)
        44 -> MergedLambdasDelta(4)
        45 -> MergedLambdasDelta(5)
        46 -> MergedLambdasDelta(6)
        47 -> MergedLambdasDelta(7)
        48 -> MergedLambdasDelta(9)
        49 -> MergedLambdasDelta(10)
        50 -> MergedLambdasDelta(11)
        51 -> MergedLambdasDelta(12)
        52 -> MergedLambdasDelta(13)
        53 -> MergedLambdasDelta(14)
        54 -> MergedLambdasDelta(17)
        55 -> MergedLambdasDelta(18)
        56 -> MergedLambdasDelta(21)
        57 -> MergedLambdasDelta(22)
        58 -> MergedLambdasDelta(23)
        59 -> MergedLambdasDelta(24)
        60 -> MergedLambdasDelta(25)
        61 -> MergedLambdasDelta(26)
        62 -> MergedLambdasDelta(27)
        63 -> MergedLambdasDelta(29)
        64 -> MergedLambdasEpsilon(0)
        65 -> MergedLambdasEpsilon(3)
        66 -> MergedLambdasEpsilon(4)
        67 -> MergedLambdasEpsilon(5)
        68 -> MergedLambdasEpsilon(6)
        69 -> MergedLambdasEpsilon(7)
        70 -> MergedLambdasEpsilon(9)
        71 -> MergedLambdasEpsilon(11)
        72 -> MergedLambdasEpsilon(12)
        73 -> MergedLambdasEpsilon(16)
        74 -> MergedLambdasEpsilon(17)
        75 -> MergedLambdasEpsilon(18)
        76 -> MergedLambdasEpsilon(19)
        77 -> MergedLambdasEpsilon(22)
        78 -> MergedLambdasEpsilon(23)
        79 -> MergedLambdasEpsilon(24)
        80 -> MergedLambdasEpsilon(25)
        81 -> MergedLambdasEpsilon(26)
        82 -> MergedLambdasEpsilon(27)
        83 -> MergedLambdasEpsilon(28)
        84 -> MergedLambdasEpsilon(29)
        85 -> MergedLambdasZeta(0)
        86 -> MergedLambdasZeta(1)
        87 -> MergedLambdasZeta(4)
        88 -> MergedLambdasZeta(5)
        89 -> MergedLambdasZeta(6)
        90 -> MergedLambdasZeta(7)
        91 -> MergedLambdasZeta(8)
        92 -> MergedLambdasZeta(9)
        93 -> MergedLambdasZeta(10)
        94 -> MergedLambdasZeta(11)
        95 -> MergedLambdasZeta(12)
        96 -> MergedLambdasZeta(14)
        // Branch 97 goes back to the Delta class in the middle of the Zeta run. When moving or
        // editing a line, check both the class and the number.
        97 -> MergedLambdasDelta(20)
        98 -> MergedLambdasTheta(9)
        99 -> MergedLambdasMu(0)
        100 -> MergedLambdasXi(26)
        101 -> MergedLambdasOmicron(7)
        102 -> MergedLambdas(15)
        103 -> MergedLambdasBeta(2)
        104 -> MergedLambdasBeta(13)
        105 -> MergedLambdasBeta(24)
        106 -> MergedLambdasGamma(5)
        107 -> MergedLambdasGamma(16)
        108 -> MergedLambdasGamma(27)
        109 -> MergedLambdasDelta(8)
        110 -> MergedLambdasDelta(19)
        111 -> MergedLambdasEpsilon(1)
        112 -> MergedLambdasEpsilon(10)
        113 -> MergedLambdasZeta(2)
        114 -> MergedLambdasZeta(13)
        115 -> MergedLambdasZeta(24)
        116 -> MergedLambdasEta(5)
        117 -> MergedLambdasEta(16)
        118 -> MergedLambdasTheta(8)
        119 -> MergedLambdasIota(1)
        120 -> MergedLambdasIota(12)
        121 -> MergedLambdasKappa(4)
        122 -> MergedLambdasKappa(15)
        123 -> MergedLambdasKappa(26)
        124 -> MergedLambdasLambda(7)
        125 -> MergedLambdasLambda(18)
        126 -> MergedLambdasLambda(29)
        127 -> MergedLambdasMu(11)
        128 -> MergedLambdasMu(22)
        129 -> MergedLambdasNu(3)
        130 -> MergedLambdasNu(14)
        131 -> MergedLambdasXi(6)
        132 -> MergedLambdasXi(17)
        133 -> MergedLambdasXi(23)
        134 -> MergedLambdasXi(24)
        135 -> MergedLambdasXi(25)
        136 -> MergedLambdasXi(27)
        137 -> MergedLambdasXi(28)
        138 -> MergedLambdasXi(29)
        139 -> MergedLambdasOmicron(0)
        140 -> MergedLambdasOmicron(1)
        141 -> MergedLambdasOmicron(3)
        142 -> MergedLambdasOmicron(4)
        143 -> MergedLambdasOmicron(5)
        144 -> MergedLambdasOmicron(6)
        145 -> MergedLambdasOmicron(8)
        146 -> MergedLambdasOmicron(9)
        147 -> MergedLambdasOmicron(10)
        148 -> MergedLambdasOmicron(11)
        149 -> MergedLambdasOmicron(12)
        150 -> MergedLambdasOmicron(13)
        151 -> MergedLambdasOmicron(15)
        152 -> MergedLambdasOmicron(16)
        153 -> MergedLambdasOmicron(17)
        154 -> MergedLambdasOmicron(18)
        155 -> MergedLambdasOmicron(19)
        156 -> MergedLambdasOmicron(20)
        157 -> MergedLambdasOmicron(21)
        158 -> MergedLambdasOmicron(22)
        159 -> MergedLambdasOmicron(23)
        160 -> MergedLambdasOmicron(24)
        161 -> MergedLambdasOmicron(26)
        162 -> MergedLambdasOmicron(27)
        163 -> MergedLambdasOmicron(28)
        164 -> MergedLambdasOmicron(29)
        // Branches 165 to 169 take Pi numbers 0 to 4. The next key is 171, so a type whose entry
        // is 170 matches no branch and throws, as the null case does.
        165 -> MergedLambdasPi(0)
        166 -> MergedLambdasPi(1)
        167 -> MergedLambdasPi(2)
        168 -> MergedLambdasPi(3)
        169 -> MergedLambdasPi(4)
        171 -> MergedLambdasPi(7)
        172 -> MergedLambdasPi(8)
        173 -> MergedLambdasPi(9)
        174 -> MergedLambdasPi(10)
        175 -> MergedLambdasPi(11)
        176 -> MergedLambdasPi(12)
        177 -> MergedLambdasPi(13)
        178 -> MergedLambdasPi(14)
        179 -> MergedLambdasPi(15)
        180 -> MergedLambdasPi(16)
        // Branches 181 to 200 use MergedLambdas numbers from 5 up, leaving out those taken by
        // branches 7, 8, 16, 102, 225 and 238 (4, 16, 24, 15, 25 and 27).
        181 -> MergedLambdas(5)
        182 -> MergedLambdas(6)
        183 -> MergedLambdas(7)
        184 -> MergedLambdas(8)
        185 -> MergedLambdas(9)
        186 -> MergedLambdas(10)
        187 -> MergedLambdas(11)
        188 -> MergedLambdas(12)
        189 -> MergedLambdas(13)
        190 -> MergedLambdas(14)
        191 -> MergedLambdas(17)
        192 -> MergedLambdas(18)
        193 -> MergedLambdas(19)
        194 -> MergedLambdas(20)
        195 -> MergedLambdas(21)
        196 -> MergedLambdas(22)
        197 -> MergedLambdas(23)
        198 -> MergedLambdas(26)
        199 -> MergedLambdas(28)
        200 -> MergedLambdas(29)
        201 -> MergedLambdasBeta(0)
        202 -> MergedLambdasBeta(3)
        203 -> MergedLambdasBeta(8)
        204 -> MergedLambdasBeta(12)
        205 -> MergedLambdasBeta(22)
        206 -> MergedLambdasBeta(23)
        207 -> MergedLambdasBeta(27)
        208 -> MergedLambdasBeta(28)
        209 -> MergedLambdasBeta(29)
        210 -> MergedLambdasGamma(1)
        211 -> MergedLambdasGamma(2)
        212 -> MergedLambdasGamma(3)
        213 -> MergedLambdasGamma(4)
        214 -> MergedLambdasGamma(6)
        215 -> MergedLambdasGamma(7)
        216 -> MergedLambdasGamma(8)
        217 -> MergedLambdasGamma(9)
        218 -> MergedLambdasGamma(10)
        219 -> MergedLambdasGamma(11)
        // Keys jump from 219 to 221 and from 222 to 224, so entries of 220 and 223 also reach the
        // else branch.
        221 -> MergedLambdasDelta(16)
        222 -> MergedLambdasGamma(13)
        224 -> MergedLambdasZeta(3)
        225 -> MergedLambdas(25)
        226 -> MergedLambdasEpsilon(2)
        227 -> MergedLambdasEpsilon(13)
        228 -> MergedLambdasEpsilon(14)
        229 -> MergedLambdasEpsilon(15)
        // Branch 230 returns to the element-bound form with number 10. Branches 234 to 237 use
        // numbers 1 to 4, the ones that branches 1 to 6 skip, so numbers 0 to 10 are each used
        // once for this element.
        230 -> ElementBoundLambdas(this@toPublicLambda, 10)
        231 -> MergedLambdasEta(27)
        232 -> MergedLambdasTheta(20)
        233 -> MergedLambdasPi(5)
        234 -> ElementBoundLambdas(this@toPublicLambda, 1)
        235 -> ElementBoundLambdas(this@toPublicLambda, 2)
        236 -> ElementBoundLambdas(this@toPublicLambda, 3)
        237 -> ElementBoundLambdas(this@toPublicLambda, 4)
        238 -> MergedLambdas(27)
        239 -> MergedLambdasBeta(1)
        240 -> MergedLambdasBeta(4)
        241 -> MergedLambdasBeta(5)
        242 -> MergedLambdasBeta(7)
        243 -> MergedLambdasBeta(9)
        244 -> MergedLambdasBeta(10)
        245 -> MergedLambdasBeta(11)
        246 -> MergedLambdasBeta(14)
        247 -> MergedLambdasBeta(15)
        248 -> MergedLambdasBeta(16)
        249 -> MergedLambdasBeta(17)
        250 -> MergedLambdasBeta(19)
        251 -> MergedLambdasBeta(20)
        252 -> MergedLambdasBeta(21)
        253 -> MergedLambdasBeta(25)
        254 -> MergedLambdasBeta(26)
        // 256 is the highest key. Any entry above it, like any key without a branch, reaches the
        // else branch and throws IllegalArgumentException.
        256 -> MergedLambdasGamma(14)
        else -> throw IllegalArgumentException("conversion to $objectType from CoreElement is not supported")
    }
    // The returned lambda is not called here. Conversion happens only when the caller applies it
    // to an element, so an error raised while converting shows up at that call, not at this one.
    return convert
}
