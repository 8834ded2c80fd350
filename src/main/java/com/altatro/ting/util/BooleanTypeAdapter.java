package com.altatro.ting.util;

import com.google.a.ae;
import com.google.a.ag;
import com.google.a.x;
import com.google.a.y;

import java.lang.reflect.Type;

// Writes booleans as the numbers 1 and 0 and reads them back the same way.
public final class BooleanTypeAdapter implements ag, x {
	/**
	 * Any object other than a Boolean fails the cast here, and a null input throws when it is
	 * unboxed.
	 */
	@Override
	public final y a(Object object) {
		Integer value = (Boolean) object ? 1 : 0;
		return new ae(value);
	}

	@Override
	public final Object a(y jsonElement, Type type) {
		// Only the number 1 reads as true, so 0, 2 or -1 all read as false.
		return jsonElement.h() == 1 ? true : false;
	}

	private static y toJsonElement(Boolean value) {
		return new ae((value ? 1 : 0));
	}

	private static Boolean fromJsonElement(y jsonElement) {
		return jsonElement.h() == 1;
	}
}
