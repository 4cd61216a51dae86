// Stands in for the Qiyu SDK's power-saving settings (defaults only).
package com.qiyukf.unicorn.api;

public class SavePowerConfig {
}
