/*
 * Forwards editable-state changes reported through the core callback to a static handler on the
 * form element's concrete type, passing the new flag along unchanged.
 */
package com.sytenix.mapping.featureforms;

import com.sytenix.internal.jni.CoreIsEditableChangedCallbackListener;

public final class FormElementEditableListener implements CoreIsEditableChangedCallbackListener {
    public final int kind;
    public final FormElement element;

    public FormElementEditableListener(FormElement formElement, int i) {
        this.kind = i;
        this.element = formElement;
    }

    @Override // com.sytenix.internal.jni.CoreIsEditableChangedCallbackListener
    public final void isEditableChanged(boolean z) {
        // Kind 0 casts the element to AttachmentsFormElement and any other kind casts it to
        // FieldFormElement, so the kind must match the element's real class or the callback throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                AttachmentsFormElement.onIsEditableChanged((AttachmentsFormElement) this.element, z);
                return;
            default:
                FieldFormElement.onIsEditableChanged((FieldFormElement) this.element, z);
                return;
        }
    }
}
