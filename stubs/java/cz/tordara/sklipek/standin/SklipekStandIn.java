// Stands in for the Sklipek document store: its SOAP services Sklipek (documents), VzorySmluvSklipek (contract templates) and CdcpSklipek (CDCP NE requests and answers) and the document download link, kept in memory.
package cz.tordara.sklipek.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import javax.jws.WebService;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.Endpoint;

import cz.tordara.sklipek.storage.common.Sklipek;
import cz.tordara.sklipek.storage.common.SklipekDokument;
import cz.tordara.sklipek.storage.common.SklipekDokumentMetadata;
import cz.tordara.sklipek.storage.vzorysmluv.service.DokumentDruh;
import cz.tordara.sklipek.storage.vzorysmluv.service.DokumentId;
import cz.tordara.sklipek.storage.vzorysmluv.service.DokumentMetadata;
import cz.tordara.sklipek.storage.vzorysmluv.service.Language;
import cz.tordara.sklipek.storage.vzorysmluv.service.PrilohaSmlouvyMetadata;
import cz.tordara.sklipek.storage.vzorysmluv.service.VzorSmlouvyMetadata;
import cz.tordara.sklipek.storage.vzorysmluv.service.VzorySmluvSklipek;

/**
 * Publishes on http://127.0.0.1:PORT/sklipek/ws/Sklipek, /sklipek/ws/VzorySmluvSklipek, /sklipek/ws/CdcpSklipek (WSDL with ?wsdl) and
 * /sklipek/dokument?documentId=..&token=.. (content of a stored document). A document is read only with a token the
 * database gave for it (fioowner.aron_cms_get_token, table fioowner.cms). Names, descriptions and languages of the
 * template types come from the code list of the database stand-in (fioowner.cms_vzor_nazev, as the type combo reads it).
 * Start: {@code java -cp <aron classes and libraries> cz.tordara.sklipek.standin.SklipekStandIn [port [jdbc url]]}
 * (defaults 19080 and jdbc:postgresql://127.0.0.1:55432/obchod, login aron/aron).
 */
public class SklipekStandIn {

    /** One stored document of the generic store. */
    private static class Stored {
        SklipekDokumentMetadata meta;
        byte[] content;
    }

    /** One stored template or attachment template. */
    private static class Vzor {
        DokumentMetadata meta;
        byte[] content;
        final List<Long> prilohy = new ArrayList<Long>();
    }

    private final AtomicLong nextId = new AtomicLong(1);
    private final Map<Long, Stored> dokumenty = new LinkedHashMap<Long, Stored>();
    private final Map<Long, Vzor> vzory = new LinkedHashMap<Long, Vzor>();
    private final Map<Long, byte[]> cdcpObsah = new LinkedHashMap<Long, byte[]>();
    private final List<cz.tordara.sklipek.storage.cdcp.DokumentMetadata> cdcpDotazy = new ArrayList<cz.tordara.sklipek.storage.cdcp.DokumentMetadata>();
    private final List<cz.tordara.sklipek.storage.cdcp.DokumentMetadata> cdcpOdpovedi = new ArrayList<cz.tordara.sklipek.storage.cdcp.DokumentMetadata>();
    private final String dbUrl;
    private HttpServer server;

    public SklipekStandIn(String dbUrl) {
        this.dbUrl = dbUrl;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : "19080");
        new SklipekStandIn(args.length > 1 ? args[1] : "jdbc:postgresql://127.0.0.1:55432/obchod").start(port);
        System.out.println("Sklipek stand-in on http://127.0.0.1:" + port + "/sklipek/ws/");
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        Endpoint.create(new GenericService()).publish(server.createContext("/sklipek/ws/Sklipek"));
        Endpoint.create(new VzoryService()).publish(server.createContext("/sklipek/ws/VzorySmluvSklipek"));
        Endpoint.create(new CdcpService()).publish(server.createContext("/sklipek/ws/CdcpSklipek"));
        server.createContext("/sklipek/dokument", this::download);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void download(HttpExchange exchange) throws IOException {
        long id = 0;
        String token = null;
        String query = exchange.getRequestURI().getQuery();
        for (String part : query == null ? new String[0] : query.split("&")) {
            if (part.startsWith("documentId=")) {
                id = Long.parseLong(part.substring("documentId=".length()));
            } else if (part.startsWith("token=")) {
                token = part.substring("token=".length());
            }
        }
        Stored s;
        synchronized (this) {
            s = dokumenty.get(id);
        }
        int status = s == null ? 404 : tokenGiven(id, token) ? 200 : 403;
        exchange.sendResponseHeaders(status, status == 200 ? s.content.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            if (status == 200) {
                out.write(s.content);
            }
        }
    }

    /** Whether the database gave this token for reading the document. */
    private boolean tokenGiven(long idCms, String token) {
        try (Connection c = DriverManager.getConnection(dbUrl, "aron", "aron");
             PreparedStatement ps = c.prepareStatement(
                     "SELECT 1 FROM fioowner.cms WHERE \"ID_cms\" = ? AND token = ?")) {
            ps.setLong(1, idCms);
            ps.setString(2, token);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static cz.tordara.sklipek.storage.common.SklipekAccessException_Exception missing(long id) {
        return new cz.tordara.sklipek.storage.common.SklipekAccessException_Exception("dokument " + id + " neexistuje",
                new cz.tordara.sklipek.storage.common.SklipekAccessException());
    }

    @WebService(endpointInterface = "cz.tordara.sklipek.storage.common.Sklipek",
            targetNamespace = "http://common.storage.sklipek.tordara.cz/",
            serviceName = "SklipekImplService", portName = "SklipekImplPort")
    public class GenericService implements Sklipek {

        @Override
        public boolean attemptPurge(long idCms) {
            synchronized (SklipekStandIn.this) {
                return dokumenty.remove(idCms) != null;
            }
        }

        @Override
        public SklipekDokumentMetadata saveDokument(int druhId, long typId, long id, String extension, byte[] content) {
            Stored s = new Stored();
            s.meta = new SklipekDokumentMetadata();
            s.meta.setDokumentId(nextId.getAndIncrement());
            s.meta.setDruhId(druhId);
            s.meta.setTypId(typId);
            s.meta.setId(id);
            s.meta.setUid(UUID.randomUUID().toString());
            s.meta.setExtension(extension);
            s.content = content == null ? new byte[0] : content;
            synchronized (SklipekStandIn.this) {
                dokumenty.put(s.meta.getDokumentId(), s);
            }
            return s.meta;
        }

        @Override
        public SklipekDokument loadDokument(String token, long idCms)
                throws cz.tordara.sklipek.storage.common.SklipekAccessException_Exception {
            Stored s;
            synchronized (SklipekStandIn.this) {
                s = dokumenty.get(idCms);
            }
            if (s == null) {
                throw missing(idCms);
            }
            if (!tokenGiven(idCms, token)) {
                throw new cz.tordara.sklipek.storage.common.SklipekAccessException_Exception("neplatny token k dokumentu " + idCms,
                        new cz.tordara.sklipek.storage.common.SklipekAccessException());
            }
            SklipekDokument d = new SklipekDokument();
            d.setMetadata(s.meta);
            d.setContent(s.content);
            return d;
        }
    }

    @WebService(endpointInterface = "cz.tordara.sklipek.storage.vzorysmluv.service.VzorySmluvSklipek",
            targetNamespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/",
            serviceName = "VzorySmluvSklipekImplService", portName = "VzorySmluvSklipekImplPort")
    public class VzoryService implements VzorySmluvSklipek {

        /** Fills name, description and language of a template type from the code list; an unknown type is refused. */
        private void describe(Long typ, VzorSmlouvyMetadata vzor, PrilohaSmlouvyMetadata priloha)
                throws cz.tordara.sklipek.storage.vzorysmluv.service.SklipekAccessException_Exception {
            try (Connection c = DriverManager.getConnection(dbUrl, "aron", "aron");
                 PreparedStatement ps = c.prepareStatement(
                         "SELECT nazev, popis, jazyk FROM fioowner.cms_vzor_nazev WHERE \"ID\" = ?")) {
                ps.setLong(1, typ == null ? -1 : typ);
                try (ResultSet rs = ps.executeQuery()) {
                    if (rs.next()) {
                        if (vzor != null) {
                            vzor.setNazev(rs.getString(1));
                            vzor.setPopis(rs.getString(2));
                            String jazyk = rs.getString(3);
                            vzor.setLanguage(jazyk == null ? Language.CS : Language.fromValue(jazyk.trim().toUpperCase()));
                        } else {
                            priloha.setNazev(rs.getString(1));
                            priloha.setPopis(rs.getString(2));
                        }
                        return;
                    }
                }
            } catch (SQLException | IllegalArgumentException e) {
                throw new cz.tordara.sklipek.storage.vzorysmluv.service.SklipekAccessException_Exception(e.getMessage(),
                        new cz.tordara.sklipek.storage.vzorysmluv.service.SklipekAccessException(), e);
            }
            throw new cz.tordara.sklipek.storage.vzorysmluv.service.SklipekAccessException_Exception(
                    "typ " + typ + " neexistuje", new cz.tordara.sklipek.storage.vzorysmluv.service.SklipekAccessException());
        }

        private Vzor store(DokumentMetadata meta, DokumentDruh druh, Long typ, long verze, byte[] content, String extension) {
            Vzor v = new Vzor();
            meta.setDokumentId(nextId.getAndIncrement());
            meta.setDruh(druh);
            meta.setReferenceId1(typ);
            meta.setReferenceId2(verze);
            meta.setUid(UUID.randomUUID().toString());
            meta.setExtension(extension);
            v.meta = meta;
            v.content = content == null ? new byte[0] : content;
            vzory.put(meta.getDokumentId(), v);
            return v;
        }

        /** Versions of templates of one type (all types when typ is null), oldest first. */
        private List<VzorSmlouvyMetadata> versions(Long typ) {
            List<VzorSmlouvyMetadata> list = new ArrayList<VzorSmlouvyMetadata>();
            for (Vzor v : vzory.values()) {
                if (v.meta instanceof VzorSmlouvyMetadata && (typ == null || typ.equals(v.meta.getReferenceId1()))) {
                    list.add((VzorSmlouvyMetadata) v.meta);
                }
            }
            return list;
        }

        private boolean validOn(VzorSmlouvyMetadata m, XMLGregorianCalendar date) {
            return m.getPlatnyOd().compare(date) <= 0 && (m.getPlatnyDo() == null || m.getPlatnyDo().compare(date) > 0);
        }

        private Vzor find(DokumentId id) throws cz.tordara.sklipek.storage.vzorysmluv.service.SklipekAccessException_Exception {
            Vzor v = id == null || id.getDokumentId() == null ? null : vzory.get(id.getDokumentId());
            if (v == null) {
                throw new cz.tordara.sklipek.storage.vzorysmluv.service.SklipekAccessException_Exception(
                        "vzor " + (id == null ? null : id.getDokumentId()) + " neexistuje",
                        new cz.tordara.sklipek.storage.vzorysmluv.service.SklipekAccessException());
            }
            return v;
        }

        @Override
        public DokumentMetadata add(String token, Long typVzoru, XMLGregorianCalendar platnostOd,
                byte[] content, String extension) throws cz.tordara.sklipek.storage.vzorysmluv.service.SklipekAccessException_Exception {
            VzorSmlouvyMetadata meta = new VzorSmlouvyMetadata();
            describe(typVzoru, meta, null);
            synchronized (SklipekStandIn.this) {
                List<VzorSmlouvyMetadata> history = versions(typVzoru);
                for (VzorSmlouvyMetadata m : history) {
                    if (m.getPlatnyDo() == null || m.getPlatnyDo().compare(platnostOd) > 0) {
                        m.setPlatnyDo(platnostOd);
                    }
                }
                meta.setPlatnyOd(platnostOd);
                return store(meta, DokumentDruh.VZOR_SMLOUVY, typVzoru, history.size() + 1, content, extension).meta;
            }
        }

        @Override
        public DokumentMetadata addPriloha(String token, Long typPrilohy, byte[] content, String extension)
                throws cz.tordara.sklipek.storage.vzorysmluv.service.SklipekAccessException_Exception {
            PrilohaSmlouvyMetadata meta = new PrilohaSmlouvyMetadata();
            describe(typPrilohy, null, meta);
            synchronized (SklipekStandIn.this) {
                long verze = 1;
                for (Vzor v : vzory.values()) {
                    if (v.meta instanceof PrilohaSmlouvyMetadata && typPrilohy.equals(v.meta.getReferenceId1())) {
                        verze++;
                    }
                }
                return store(meta, DokumentDruh.VZOR_PRILOHY_SMLOUVY, typPrilohy, verze,
                        content, extension).meta;
            }
        }

        @Override
        public void linkPriloha(String token, DokumentId vzor, DokumentId priloha, boolean dynamickyObsah) {
            synchronized (SklipekStandIn.this) {
                Vzor v = vzor == null ? null : vzory.get(vzor.getDokumentId());
                if (v != null && priloha != null && vzory.containsKey(priloha.getDokumentId())
                        && !v.prilohy.contains(priloha.getDokumentId())) {
                    v.prilohy.add(priloha.getDokumentId());
                }
            }
        }

        @Override
        public void delete(String token, Long typVzoru, XMLGregorianCalendar platnostDo) {
            synchronized (SklipekStandIn.this) {
                for (VzorSmlouvyMetadata m : versions(typVzoru)) {
                    if (m.getPlatnyDo() == null || m.getPlatnyDo().compare(platnostDo) > 0) {
                        m.setPlatnyDo(platnostDo);
                    }
                }
            }
        }

        @Override
        public List<VzorSmlouvyMetadata> listValidOnDate(String token, XMLGregorianCalendar date) {
            List<VzorSmlouvyMetadata> list = new ArrayList<VzorSmlouvyMetadata>();
            synchronized (SklipekStandIn.this) {
                for (VzorSmlouvyMetadata m : versions(null)) {
                    if (validOn(m, date)) {
                        list.add(m);
                    }
                }
            }
            return list;
        }

        @Override
        public List<VzorSmlouvyMetadata> listValid(String token) {
            try {
                return listValidOnDate(token, javax.xml.datatype.DatatypeFactory.newInstance()
                        .newXMLGregorianCalendar(new java.util.GregorianCalendar()));
            } catch (javax.xml.datatype.DatatypeConfigurationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public List<VzorSmlouvyMetadata> listHistory(String token, Long typVzoru) {
            synchronized (SklipekStandIn.this) {
                return versions(typVzoru);
            }
        }

        @Override
        public byte[] get(String token, DokumentId vzor) throws cz.tordara.sklipek.storage.vzorysmluv.service.SklipekAccessException_Exception {
            synchronized (SklipekStandIn.this) {
                return find(vzor).content;
            }
        }

        @Override
        public List<PrilohaSmlouvyMetadata> listVzoryPrilohAll(String token) {
            List<PrilohaSmlouvyMetadata> list = new ArrayList<PrilohaSmlouvyMetadata>();
            synchronized (SklipekStandIn.this) {
                for (Vzor v : vzory.values()) {
                    if (v.meta instanceof PrilohaSmlouvyMetadata) {
                        list.add((PrilohaSmlouvyMetadata) v.meta);
                    }
                }
            }
            return list;
        }

        @Override
        public List<PrilohaSmlouvyMetadata> listVzoryPriloh(String token, DokumentId vzorSmlouvy) {
            List<PrilohaSmlouvyMetadata> list = new ArrayList<PrilohaSmlouvyMetadata>();
            synchronized (SklipekStandIn.this) {
                Vzor v = vzorSmlouvy == null ? null : vzory.get(vzorSmlouvy.getDokumentId());
                for (Long id : v == null ? new ArrayList<Long>() : v.prilohy) {
                    list.add((PrilohaSmlouvyMetadata) vzory.get(id).meta);
                }
            }
            return list;
        }
    }

    @WebService(endpointInterface = "cz.tordara.sklipek.storage.cdcp.CdcpSklipek",
            targetNamespace = "http://cdcp.storage.sklipek.tordara.cz/",
            serviceName = "CdcpSklipekImplService", portName = "CdcpSklipekImplPort")
    public class CdcpService implements cz.tordara.sklipek.storage.cdcp.CdcpSklipek {

        private cz.tordara.sklipek.storage.cdcp.DokumentMetadata store(List<cz.tordara.sklipek.storage.cdcp.DokumentMetadata> list,
                cz.tordara.sklipek.storage.cdcp.DokumentDruh druh, Long reference, String extension, byte[] content) {
            cz.tordara.sklipek.storage.cdcp.DokumentMetadata meta = new cz.tordara.sklipek.storage.cdcp.DokumentMetadata();
            meta.setDokumentId(nextId.getAndIncrement());
            meta.setDruh(druh);
            meta.setReferenceId1(reference);
            meta.setUid(UUID.randomUUID().toString());
            meta.setExtension(extension);
            synchronized (SklipekStandIn.this) {
                list.add(meta);
                cdcpObsah.put(meta.getDokumentId(), content == null ? new byte[0] : content);
            }
            return meta;
        }

        private byte[] content(List<cz.tordara.sklipek.storage.cdcp.DokumentMetadata> list, Long id)
                throws cz.tordara.sklipek.storage.cdcp.SklipekAccessException_Exception {
            synchronized (SklipekStandIn.this) {
                for (cz.tordara.sklipek.storage.cdcp.DokumentMetadata meta : list) {
                    if (meta.getDokumentId().equals(id)) {
                        return cdcpObsah.get(id);
                    }
                }
            }
            throw new cz.tordara.sklipek.storage.cdcp.SklipekAccessException_Exception("dokument " + id + " neexistuje",
                    new cz.tordara.sklipek.storage.cdcp.SklipekAccessException());
        }

        @Override
        public cz.tordara.sklipek.storage.cdcp.DokumentMetadata addCdcpDotaz(String token, Integer cisloDotazu,
                XMLGregorianCalendar datumDotazu, String extension, byte[] content) {
            return store(cdcpDotazy, cz.tordara.sklipek.storage.cdcp.DokumentDruh.CDCP_DOTAZ,
                    cisloDotazu == null ? null : cisloDotazu.longValue(), extension, content);
        }

        @Override
        public cz.tordara.sklipek.storage.cdcp.DokumentMetadata addCdcpOdpoved(String token, String autorOdpovedi,
                XMLGregorianCalendar datumOdpovedi, String extension, byte[] content) {
            return store(cdcpOdpovedi, cz.tordara.sklipek.storage.cdcp.DokumentDruh.CDCP_ODPOVED, null, extension, content);
        }

        @Override
        public List<cz.tordara.sklipek.storage.cdcp.DokumentMetadata> getAllCdcpDotazy(String token) {
            synchronized (SklipekStandIn.this) {
                return new ArrayList<cz.tordara.sklipek.storage.cdcp.DokumentMetadata>(cdcpDotazy);
            }
        }

        @Override
        public List<cz.tordara.sklipek.storage.cdcp.DokumentMetadata> getAllCdcpOdpovedi(String token) {
            synchronized (SklipekStandIn.this) {
                return new ArrayList<cz.tordara.sklipek.storage.cdcp.DokumentMetadata>(cdcpOdpovedi);
            }
        }

        @Override
        public byte[] getCdcpDotaz(String token, Long id) throws cz.tordara.sklipek.storage.cdcp.SklipekAccessException_Exception {
            return content(cdcpDotazy, id);
        }

        @Override
        public byte[] getCdcpOdpoved(String token, Long id) throws cz.tordara.sklipek.storage.cdcp.SklipekAccessException_Exception {
            return content(cdcpOdpovedi, id);
        }
    }
}
