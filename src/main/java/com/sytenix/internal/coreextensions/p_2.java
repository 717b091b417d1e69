package com.sytenix.internal.coreextensions;

import com.sytenix.internal.io.LockableStringSerializer;
import com.sytenix.internal.io.SerializersKt;
import com.sytenix.mapping.ArcGISMap;
import com.sytenix.mapping.ClientRequestSender;
import com.sytenix.mapping.Item;
import com.sytenix.mapping.PortalItem;
import com.sytenix.mapping.Surface;
import com.sytenix.mapping.featureforms.FeatureForm;
import com.sytenix.mapping.featureforms.FormAttachment;
import com.sytenix.mapping.layers.AnnotationLayer;
import com.sytenix.mapping.layers.ArcGISSceneLayer;

/**
 * Sends one argument to one of thirty static functions and returns that function's result. The
 * function is chosen by the final int e set in the constructor. Branches 0 to 17 call functions of
 * CoreElementExtensionsKt. Branches 18 to 28 and the default call functions of SerializersKt,
 * ArcGISMap, ClientRequestSender.Companion, Item, PortalItem, Surface, FeatureForm,
 * FormAttachment, AnnotationLayer and ArcGISSceneLayer. The required argument type depends on e:
 * branch 18 casts to LockableStringSerializer, branch 22 to e8.h, and every other branch to
 * CoreElement.
 */
public final class p_2 implements w6.k_2 {
    // Selects which function invoke dispatches to.
    public final int e;

    /**
     * No check is made on the index. Values outside 0 to 28 are sent to the default, which calls
     * ArcGISSceneLayer.d.
     */
    public p_2(int i) {
        this.e = i;
    }

    @Override
    public final Object invoke(Object value) {
        // Since e is final, an instance always expects the same argument type and calls the same
        // function. Exceptions from a cast or a target reach the caller.
        switch (this.e) {
            case 0:
                // Each of cases 0 to 17 casts to CoreElement. A non-null argument of another class
                // throws ClassCastException before the CoreElementExtensionsKt function runs.
                return CoreElementExtensionsKt.O6((com.sytenix.internal.jni.CoreElement)value);
            case 1:
                return CoreElementExtensionsKt.B3((com.sytenix.internal.jni.CoreElement)value);
            case 2:
                return CoreElementExtensionsKt.t((com.sytenix.internal.jni.CoreElement)value);
            case 3:
                return CoreElementExtensionsKt.o5((com.sytenix.internal.jni.CoreElement)value);
            case 4:
                return CoreElementExtensionsKt.J0((com.sytenix.internal.jni.CoreElement)value);
            case 5:
                return CoreElementExtensionsKt.z((com.sytenix.internal.jni.CoreElement)value);
            case 6:
                return CoreElementExtensionsKt.n((com.sytenix.internal.jni.CoreElement)value);
            case 7:
                return CoreElementExtensionsKt.M2((com.sytenix.internal.jni.CoreElement)value);
            case 8:
                return CoreElementExtensionsKt.E5((com.sytenix.internal.jni.CoreElement)value);
            case 9:
                return CoreElementExtensionsKt.q1((com.sytenix.internal.jni.CoreElement)value);
            case 10:
                return CoreElementExtensionsKt.y((com.sytenix.internal.jni.CoreElement)value);
            case 11:
                return CoreElementExtensionsKt.q3((com.sytenix.internal.jni.CoreElement)value);
            case 12:
                return CoreElementExtensionsKt.j4((com.sytenix.internal.jni.CoreElement)value);
            case 13:
                return CoreElementExtensionsKt.O1((com.sytenix.internal.jni.CoreElement)value);
            case 14:
                return CoreElementExtensionsKt.T5((com.sytenix.internal.jni.CoreElement)value);
            case 15:
                return CoreElementExtensionsKt.H3((com.sytenix.internal.jni.CoreElement)value);
            case 16:
                return CoreElementExtensionsKt.d1((com.sytenix.internal.jni.CoreElement)value);
            case 17:
                return CoreElementExtensionsKt.m7((com.sytenix.internal.jni.CoreElement)value);
            case 18:
                // Only this branch expects a LockableStringSerializer. Example: new
                // p_2(18).invoke(s) returns SerializersKt.b(s), but passing a CoreElement here
                // throws ClassCastException.
                return SerializersKt.b((LockableStringSerializer)value);
            case 19:
                return ArcGISMap.b((com.sytenix.internal.jni.CoreElement)value);
            case 20:
                return ((ClientRequestSender.Companion) null).a((com.sytenix.internal.jni.CoreElement)value);
            case 21:
                return Item.a((com.sytenix.internal.jni.CoreElement)value);
            case 22:
                // Only this branch casts to e8.h rather than CoreElement, so callers that build a
                // p_2 with e equal to 22 must pass an argument of that type or null.
                return PortalItem.c((e8.h)value);
            case 23:
                return Surface.a((com.sytenix.internal.jni.CoreElement)value);
            case 24:
                return FeatureForm.a((com.sytenix.internal.jni.CoreElement)value);
            case 25:
                // Cases 25 and 26 both pass the argument to FormAttachment, through its methods a
                // and b. Cases 27 and 28 do the same with AnnotationLayer's d and e.
                return FormAttachment.a((com.sytenix.internal.jni.CoreElement)value);
            case 26:
                return FormAttachment.b((com.sytenix.internal.jni.CoreElement)value);
            case 27:
                return AnnotationLayer.d((com.sytenix.internal.jni.CoreElement)value);
            case 28:
                return AnnotationLayer.e((com.sytenix.internal.jni.CoreElement)value);
            default:
                // Example: new p_2(29).invoke(c) and new p_2(-1).invoke(c) both return
                // ArcGISSceneLayer.d(c) for a CoreElement c.
                return ArcGISSceneLayer.d((com.sytenix.internal.jni.CoreElement)value);
        }
    }
}
