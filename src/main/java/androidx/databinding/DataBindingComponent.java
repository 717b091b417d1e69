package androidx.databinding;

/**
 * The binding component interface that the data binding compiler generates for an app (empty: no
 * binding adapter here is an instance method). ViewDataBinding's constructors and mapBindings name it.
 */
public interface DataBindingComponent {
}
