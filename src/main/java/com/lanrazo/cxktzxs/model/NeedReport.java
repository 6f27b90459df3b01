package com.lanrazo.cxktzxs.model;

public class NeedReport {
}
