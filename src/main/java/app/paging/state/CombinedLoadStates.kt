/*
 * Gives a snapshot of paging load states value semantics. equals compares all five properties,
 * hashCode folds the same five together with the usual 31 multiplier, and toString prints them. As
 * a result, two instances holding matching states compare equal and hash alike.
 */
package app.paging.state

import androidx.paging.LoadState
import androidx.paging.LoadStates

/**
 * Load states for `refresh`, `prepend` and `append`, together with the states
 * reported by the `source` and, if there is one, the `mediator`.
 */
class CombinedLoadStates(
    val refresh: LoadState, val prepend: LoadState, val append: LoadState,
    val source: LoadStates,
    val mediator: LoadStates? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only an object of exactly the same runtime class can be equal, so a subclass instance
        // never equals a base instance.
        if (javaClass != other?.javaClass) return false

        other as CombinedLoadStates

        if (refresh != other.refresh) return false
        if (prepend != other.prepend) return false
        if (append != other.append) return false
        if (source != other.source) return false
        if (mediator != other.mediator) return false

        return true
    }

    override fun hashCode(): Int {
        var result = refresh.hashCode()
        result = 31 * result + prepend.hashCode()
        result = 31 * result + append.hashCode()
        result = 31 * result + source.hashCode()
        // A missing mediator adds 0, so two instances whose mediators are both null hash alike,
        // matching equals.
        result = 31 * result + (mediator?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CombinedLoadStates(refresh=$refresh, prepend=$prepend, append=$append," +
                " source=$source, mediator=$mediator)"
    }
}
