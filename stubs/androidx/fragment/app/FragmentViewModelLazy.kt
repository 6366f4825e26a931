// Stands in for androidx.fragment:fragment-ktx (its viewModels() and activityViewModels() property
// delegates); the version that matches the build's fragment 1.2.5 is not served by the registry here.
package androidx.fragment.app

import androidx.annotation.MainThread
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider

/** The fragment's own ViewModel of type VM, made on first use. */
@MainThread
inline fun <reified VM : ViewModel> Fragment.viewModels(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> {
    val factoryPromise = factoryProducer ?: { defaultViewModelProviderFactory }
    return ViewModelLazy(VM::class, { viewModelStore }, factoryPromise)
}

/** The host activity's ViewModel of type VM, shared by its fragments, made on first use. */
@MainThread
inline fun <reified VM : ViewModel> Fragment.activityViewModels(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> {
    val factoryPromise = factoryProducer ?: { requireActivity().defaultViewModelProviderFactory }
    return ViewModelLazy(VM::class, { requireActivity().viewModelStore }, factoryPromise)
}
