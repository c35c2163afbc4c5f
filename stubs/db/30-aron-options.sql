-- Stand-in for the Aron procedures (owner fioowner) that read the option sets of other users
-- (ForeignOptionsDialog, PersonalOptions), over the option sets of 10-aron.sql.

-- The option sets of the other users: suid is the set's number, popis the user and the set's name.
CREATE OR REPLACE FUNCTION fioowner.aron_get_other_preflist(seskey anycompatible DEFAULT NULL)
RETURNS TABLE (suid bigint, popis varchar)
LANGUAGE sql AS $$
  SELECT b.ID_pref_name, (coalesce(u.nazev_uzivatele, b.login) || ' - ' || b.S20_pref_name)::varchar
    FROM fioowner.prefs_bag b LEFT JOIN fioowner.uzivatel u ON u.login = b.login
   WHERE b.login <> session_user
   ORDER BY 2;
$$;

CREATE OR REPLACE FUNCTION fioowner.aron_get_other_prefs_bag(seskey anycompatible DEFAULT NULL, suid_src numeric DEFAULT NULL)
RETURNS TABLE (prefs_bag text)
LANGUAGE sql AS $$
  SELECT b.prefs_bag FROM fioowner.prefs_bag b WHERE b.ID_pref_name = $2;
$$;
