package com.tordara.swing.dbSwing;

import com.borland.dbswing.JdbStatusLabel;

/**
 * Stavová lišta dbSwing
 */
public class FdbStatusLabel extends JdbStatusLabel {
}
