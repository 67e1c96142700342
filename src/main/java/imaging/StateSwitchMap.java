/*
 * Maps v_2 ordinals to case numbers 1 to 3 for switches and leaves other constants at 0. Each
 * NoSuchFieldError catch leaves a missing constant's slot at 0.
 */
package imaging;

import androidx.camera.core.impl.v_2;

public abstract class StateSwitchMap {

	public static final int[] $SwitchMap$androidx$camera$core$impl$v_2 = new int[v_2.values().length];

	static {
		try {
			$SwitchMap$androidx$camera$core$impl$v_2[v_2.READY.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$androidx$camera$core$impl$v_2[v_2.NONE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$androidx$camera$core$impl$v_2[v_2.FIRED.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
	}

}
