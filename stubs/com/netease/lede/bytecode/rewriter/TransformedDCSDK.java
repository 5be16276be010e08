/* Replacement for the maker's bytecode rewriter marker, written from this plug-in's calls. */
package com.netease.lede.bytecode.rewriter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks a method that the build's bytecode rewriter has instrumented. */
@Target(ElementType.METHOD)
public @interface TransformedDCSDK {
}
