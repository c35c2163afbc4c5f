-- Stand-in for the Easysys trading procedures (owner dbo), continued from 40-easysys-procs.sql:
-- what the exchange side would add to a stored order.

-- An order names its issue by ISIN (InstructionFrame sends @isin); the detail frames
-- (InstructionDetailFrame, its bond finder) read the issue's ID_emise with the order, so a stored
-- order keeps the ID of the issue with that ISIN. The trigger function lives outside dbo:
-- 00-reset.sql drops every dbo function on each load.
CREATE OR REPLACE FUNCTION es_stand_in.pokyn_emise()
RETURNS trigger
LANGUAGE plpgsql AS $$
BEGIN
  IF NEW."ID_emise" IS NULL AND NEW."isin" IS NOT NULL THEN
    NEW."ID_emise" := (SELECT e."ID_emise" FROM dbo."emise" e WHERE e."isin" = NEW."isin" ORDER BY e.id_radek LIMIT 1);
  END IF;
  RETURN NEW;
END;
$$;

DROP TRIGGER IF EXISTS es_emise ON dbo."pokyn";
CREATE TRIGGER es_emise BEFORE INSERT ON dbo."pokyn" FOR EACH ROW EXECUTE FUNCTION es_stand_in.pokyn_emise();
