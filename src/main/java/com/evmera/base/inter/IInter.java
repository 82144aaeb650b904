/*
 * Declares an empty interface that adds no methods to the classes implementing it.
 */
package com.evmera.base.inter;

public interface IInter {
}
