package event

/** A tap on the skin filter picked a report tab: the report screen scrolls to it. */
data class SwitchTabFromFilterEvent(val position: Int)
