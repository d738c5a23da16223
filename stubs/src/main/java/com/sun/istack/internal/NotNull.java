// Stand-in for JDK 8's internal annotation com.sun.istack.internal.NotNull (internal JAXB, gone since JDK 9).
package com.sun.istack.internal;

public @interface NotNull {
}
