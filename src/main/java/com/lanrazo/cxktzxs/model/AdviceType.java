/*
 * Holds one int Type value, which reads 0 until assigned.
 */
package com.lanrazo.cxktzxs.model;

public class AdviceType {
    public int Type;
}
