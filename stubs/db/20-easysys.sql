-- Stand-in for the Easysys procedures (owner dbo) that its login and start run. The program
-- names them in the databases easysys_proc and easysys_data; the driver stand-in drops the
-- database part, so both live in schema dbo of the database the connection opens.
-- The session is the database login: a procedure that needs the user reads session_user.

-- The server itself: server_typ 0 is a production server, any other a test server.
CREATE TABLE IF NOT EXISTS dbo.gui_server (
  server_typ  integer NOT NULL
);

CREATE TABLE IF NOT EXISTS dbo.gui_uzivatel (
  login                varchar(30) PRIMARY KEY,
  full_name            varchar(100) NOT NULL,
  max_connections      smallint NOT NULL DEFAULT 1,
  roles_list           varchar(1000) NOT NULL DEFAULT '',
  password_date        date NOT NULL DEFAULT current_date,
  DAT_platnost_hesla   date NOT NULL,
  ID_pobocka           bigint,
  ID_ucastnik          bigint
);

CREATE TABLE IF NOT EXISTS dbo.gui_konfigurace (
  login  varchar(30) NOT NULL,
  nazev  varchar(50) NOT NULL,
  data   bytea,
  PRIMARY KEY (login, nazev)
);

-- easysys_data.dbo.gui_konfigurace_temp: scratch rows the client fills with an update.
CREATE TABLE IF NOT EXISTS dbo.gui_konfigurace_temp (
  ID     bigserial PRIMARY KEY,
  login  varchar(30) NOT NULL DEFAULT session_user,
  data   bytea
);
-- TemplateDialog sets the length of the uploaded template with the data.
ALTER TABLE dbo.gui_konfigurace_temp ADD COLUMN IF NOT EXISTS size bigint;

CREATE TABLE IF NOT EXISTS dbo.penize (
  login             varchar(30) PRIMARY KEY,
  vlastni_volne     numeric(18, 2),
  vlastni_celkem    numeric(18, 2),
  klientske_volne   numeric(18, 2),
  klientske_celkem  numeric(18, 2)
);


CREATE FUNCTION dbo.gui_login()
RETURNS TABLE (full_name varchar, max_connections smallint, roles_list varchar, password_expiration integer,
               server_typ integer, database_name varchar, server_name varchar, server_version varchar,
               password_date date, "ID_pobocka" bigint, "ID_ucastnik" bigint)
LANGUAGE sql AS $$
  SELECT u.full_name, u.max_connections, u.roles_list, u.DAT_platnost_hesla - current_date,
         (SELECT s.server_typ FROM dbo.gui_server s LIMIT 1),
         current_database()::varchar, coalesce(host(inet_server_addr()) || ':' || inet_server_port(), 'local')::varchar,
         version()::varchar, u.password_date, u.ID_pobocka, u.ID_ucastnik
    FROM dbo.gui_uzivatel u
   WHERE u.login = session_user;
$$;

-- The login's settings; a login with none gets an empty default set, as the client reads the data
-- of the first row whatever it finds.
CREATE FUNCTION dbo.gui_konfigurace_view()
RETURNS TABLE (nazev varchar, data bytea)
LANGUAGE sql AS $$
  SELECT k.nazev, k.data FROM dbo.gui_konfigurace k WHERE k.login = session_user
  UNION ALL
  SELECT '__default__', ''::bytea
   WHERE NOT EXISTS (SELECT 1 FROM dbo.gui_konfigurace k WHERE k.login = session_user)
  ORDER BY 1;
$$;

CREATE FUNCTION dbo.gui_get_konfigurace_id()
RETURNS TABLE ("ID" bigint)
LANGUAGE sql AS $$
  INSERT INTO dbo.gui_konfigurace_temp (login) VALUES (session_user) RETURNING ID;
$$;

-- Takes the scratch row as the login's settings; the client stores only its default set.
CREATE FUNCTION dbo.gui_konfigurace_uloz(ID_data bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.gui_konfigurace (login, nazev, data)
  SELECT session_user, '__default__', t.data FROM dbo.gui_konfigurace_temp t
   WHERE t.ID = gui_konfigurace_uloz.ID_data AND t.login = session_user
  ON CONFLICT (login, nazev) DO UPDATE SET data = excluded.data;
  DELETE FROM dbo.gui_konfigurace_temp t WHERE t.ID = gui_konfigurace_uloz.ID_data AND t.login = session_user;
$$;

CREATE FUNCTION dbo.gui_konfigurace_reset(nazev varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM dbo.gui_konfigurace k WHERE k.login = session_user AND k.nazev = gui_konfigurace_reset.nazev;
$$;

-- FLG_null = 1: one row even when the login has no record, its amounts null.
CREATE FUNCTION dbo.view_my_penize(FLG_null integer DEFAULT NULL)
RETURNS TABLE (vlastni_volne numeric, vlastni_celkem numeric, klientske_volne numeric, klientske_celkem numeric)
LANGUAGE sql AS $$
  SELECT p.vlastni_volne, p.vlastni_celkem, p.klientske_volne, p.klientske_celkem
    FROM (SELECT 1) one
    LEFT JOIN dbo.penize p ON p.login = session_user
   WHERE p.login IS NOT NULL OR view_my_penize.FLG_null = 1;
$$;


-- The login for trying the programs (see the README), with every role the menus check.
INSERT INTO dbo.gui_server (server_typ) SELECT 0 WHERE NOT EXISTS (SELECT 1 FROM dbo.gui_server);

INSERT INTO dbo.gui_uzivatel (login, full_name, max_connections, roles_list, DAT_platnost_hesla, ID_pobocka)
VALUES ('aron', 'Aron Tester', 2,
        'e_svyt_role,e_scp_role,e_registrace_action_role,e_karta_klienta_role,e_operatori_role,e_admin_role,'
        'e_backoffice_role,e_ucetni_role,a_rms_role,a_obchodnik_role,a_ind_investor_role,a_testy_role',
        current_date + 3650, 10)
ON CONFLICT DO NOTHING;
