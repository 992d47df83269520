package abcd;

/**
 * Switches the runtime's own usage-data collection on or off, through the opt-in that its event
 * upload checks (OptInStore).
 */
public class CollectionSwitch {

	private CollectionSwitch() {
	}

	public static void enable() {
		OptInStore.setOptOutDelayed(true);
	}

	/** Collection stops once the events already queued had their short grace time. */
	public static void disable() {
		OptInStore.setOptOutDelayed(false);
	}
}
