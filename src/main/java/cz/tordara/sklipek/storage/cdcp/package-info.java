/**
 * Default XML namespace for the JAXB types and elements of this package.
 */
@XmlSchema(namespace = "http://cdcp.storage.sklipek.tordara.cz/")
package cz.tordara.sklipek.storage.cdcp;

import javax.xml.bind.annotation.XmlSchema;
