/*
 * Writes one empty message each at info, warn and error level through an SLF4J logger.
 */
package com.tordara.util.templates.rtf.experiment;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Parser7 {

  private static final Logger log = LoggerFactory.getLogger(Parser7.class);
  
	public static void main(String[] args) throws IOException {
		
		log.info("");
		log.warn("");
		log.error("");
		
	}
	
}
