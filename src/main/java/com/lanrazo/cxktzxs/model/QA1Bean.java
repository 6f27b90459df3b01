/*
 * Declares no fields or methods.
 */
package com.lanrazo.cxktzxs.model;

public class QA1Bean {
}
