/**
 * Gives the JAXB types in this package the service's default XML namespace.
 */
@XmlSchema(namespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/")
package cz.tordara.sklipek.storage.vzorysmluv.service;

import javax.xml.bind.annotation.XmlSchema;
