/*
 * Returns hash codes, replacing a String's own hashCode with an explicit loop once compliancy mode
 * has been switched on.
 */
package com.obsavio.util;

public class Hasher {
	private static volatile boolean VM_COMPLIANCY_MODE = false;

	public static void useCremeVMCompliancyMode() {
		VM_COMPLIANCY_MODE = true;
	}
	
	public static int hashCode(Object object) {
		if (VM_COMPLIANCY_MODE && object instanceof String) {
			String string = (String)object;
			int hash = 0;
			int count = string.length();
			int index = 0;
			
			for (int i = 0; i < count; i++) {
				// For example, "ab" gives 31*97+98 = 3105; large values wrap around on int
				// overflow.
				hash = 31 * hash + string.charAt(index++);
			}
			
			return hash;
		} else {
			return object.hashCode();
		}
	}
}
