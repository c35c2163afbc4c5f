/**
 * Places this package's schema types and elements in the storage service namespace.
 */
@XmlSchema(namespace = "http://common.storage.sklipek.tordara.cz/")
package cz.tordara.sklipek.storage.common;

import javax.xml.bind.annotation.XmlSchema;
