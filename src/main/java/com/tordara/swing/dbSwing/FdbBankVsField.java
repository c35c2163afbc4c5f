/*
 * Text field that accepts only a non-negative whole number. Typed non-digits other than backspace
 * are dropped before they reach the text. When focus leaves, an input verifier parses the text as
 * a long; if parsing fails or the value is negative, it shows an error dialog, briefly changes the
 * background and rejects the value.
 */
package com.tordara.swing.dbSwing;

import com.tordara.swing.FioMessage;
import com.tordara.util.SwingUtils;

import java.awt.event.KeyEvent;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

   /**
    * Textové pole přijímající pouze nezáporné číslo
    */
public class FdbBankVsField extends FdbTextField {
      /**
       * When false, the verifier accepts any text; setControl switches it.
       */
      private boolean control = true;
      private static final int MAX_CHARS = 10;

      public FdbBankVsField() {
            super(MAX_CHARS);

         setInputVerifier( new InputVerifier() {
            public boolean verify( JComponent input ) {
               // Empty text passes before the control check, so a blank field never shows an
               // error.
               if ( ((FdbTextField)input).isEmpty() ) return true;
               if(!control) return true;
               long n = 0;
               try {
                  n = Long.parseLong(((FdbTextField)input).getText());
               }
               catch (NumberFormatException ex) {
                  FioMessage.showErrorDialog(res.getString("s7740"));
                  SwingUtils.changeBackForMoment(FdbBankVsField.this);
                  // Returning false makes Swing keep focus in this field until the value is
                  // corrected.
                  return false;
               }
               if (n < 0) {
                  FioMessage.showErrorDialog(res.getString("s7575"));
                  SwingUtils.changeBackForMoment(FdbBankVsField.this);
                  return false;
               }
               return true;
            }
         });
         }

      public void setControl(boolean control) {this.control = control;}

      protected void processKeyEvent(KeyEvent e) {
         if (e.getID() == KeyEvent.KEY_TYPED) {
            // filtrovaní písmen
            char c = e.getKeyChar();
            // Returning without calling super discards the key, so typing '-' or '.' never changes
            // the text.
            if (!Character.isDigit(c) && c != '\b') return ;
         }
         super.processKeyEvent (e);
      }
}
