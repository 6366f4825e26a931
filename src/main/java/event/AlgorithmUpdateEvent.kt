package event

/** The report tab (skin problem) now shown; the skin filter and decorations follow it. */
data class AlgorithmUpdateEvent(@JvmField val algorithmId: Int)
