/*
 * Top-level container the parser returns; it adds nothing to CompositeToken.
 */
package de.quavitec.common.el;

public class RootToken extends CompositeToken {
}
