// Stands in for androidx.activity:activity-ktx (its viewModels() property delegate); the version
// that matches the build's activity 1.1.0 is not served by the registry here.
package androidx.activity

import androidx.annotation.MainThread
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider

/** The activity's own ViewModel of type VM, made by the given factory (or the default one) on first use. */
@MainThread
inline fun <reified VM : ViewModel> ComponentActivity.viewModels(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> {
    val factoryPromise = factoryProducer ?: { defaultViewModelProviderFactory }
    return ViewModelLazy(VM::class, { viewModelStore }, factoryPromise)
}
