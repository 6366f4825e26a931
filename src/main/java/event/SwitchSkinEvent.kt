package event

/** Asks the report screen to load and show another report of the history. */
data class SwitchSkinEvent(val id: Int)
