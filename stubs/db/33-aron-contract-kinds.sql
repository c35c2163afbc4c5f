-- Stand-in for the Aron procedures (owner fioowner) of the client forms that 30-aron-clients.sql
-- and 31-aron-*.sql leave out, and the code lists those forms need to work at all.

-- The kinds of contract templates (SSB) that ContractsFrame offers a central-branch user (1 and 3)
-- and takes for DZ (2); TemplateMaker names them SSB_BS_BAFIO, SSB_DZ and SSB_OCP. No texts are
-- known, so each is described by its code.
INSERT INTO fioowner.pen (system, prefix, PEN_pen, popis)
SELECT 'aron', 'SSB', c, c::varchar FROM unnest(ARRAY[1, 2, 3]) c
ON CONFLICT DO NOTHING;
