-- Stand-in for the rows that the stream server (stubs/stream, cz.tordara.stream.standin.StreamStandIn)
-- serves as its stream table 999, the status bar of Aron (MosesStatus): one row a line, its id
-- first, then the values in the order the bar reads them (zatez: load in per cent, which colours the
-- bar; ebr: eBrokers; hodnota_2: a hidden decimal; alert: the alert text; hodnota_4: a hidden
-- number). The bar shows the row with the lowest load. No rows ship: put one in to see it.
CREATE TABLE IF NOT EXISTS fioowner.moses_status (
  ID_radek   bigint PRIMARY KEY,
  zatez      integer,
  ebr        integer,
  hodnota_2  float8,
  alert      varchar(255),
  hodnota_4  bigint
);
